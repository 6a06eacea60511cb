/*
 * Stand-in for the DPay sign-in/billing SDK's listener (com.bodong.dpaysdk), which cannot be had:
 * only the callbacks that LoginScreen implements.
 */
package com.bodong.dpaysdk.listener;

public interface DPayOnSDKListener {

	/** A user signed in through DPayManager.startLoginActivityForResult. */
	void onUserLogin();

	void onUserLogout();

	void onSDKExit();
}
