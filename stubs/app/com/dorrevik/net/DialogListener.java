/*
 * Stand-in for the Dorrevik SDK's login dialog listener (com.dorrevik.net.DialogListener), which
 * cannot be had: the callbacks LoginScreen implements (onCannel sic).
 */
package com.dorrevik.net;

import android.os.Bundle;

import com.dorrevik.error.DialogError;
import com.dorrevik.error.DorrevikError;

public interface DialogListener {

	/** Signed in: the Bundle holds "nickname" and "mid" (the numeric user id). */
	void onComplete(Bundle values);

	void onDorrevikError(DorrevikError e);

	void onError(DialogError e);

	void onCannel();
}
