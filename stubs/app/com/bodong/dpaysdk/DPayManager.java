/*
 * Stand-in for the DPay sign-in/billing SDK (com.bodong.dpaysdk.DPayManager), which cannot be had:
 * only the members XiyouActivity, LoginScreen and ShopScreen call.
 * Sign-in shows a plain dialog asking for a numeric user id; OK signs that id in and tells the
 * listeners (onUserLogin), cancel signs nobody in. Billing takes no payment: it asks the game's
 * recharge generator for the order id, then always answers unpaid.
 * init starts anew (the listeners of an earlier activity are dropped).
 */
package com.bodong.dpaysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.bodong.dpaysdk.listener.DPayOnSDKListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DPayManager {

	private static Activity activity;
	private static DPayRechargeGenerator rechargeGenerator;
	private static final List<DPayOnSDKListener> listeners = new CopyOnWriteArrayList<DPayOnSDKListener>();
	private static volatile int userId;
	private static volatile boolean userLoggedIn;

	/** A new game activity starts the SDK anew: the listeners of an earlier one are dropped. */
	public static void init(Activity act) {
		activity = act;
		listeners.clear();
	}

	public static void setRequestedOrientation(int requestedOrientation) {
	}

	public static void setNavigationBarEnabled(boolean enabled) {
	}

	public static void setRechargeGenerator(DPayRechargeGenerator generator) {
		rechargeGenerator = generator;
	}

	public static void addOnSDKListener(DPayOnSDKListener listener) {
		listeners.add(listener);
	}

	public static boolean isUserLoggedIn() {
		return userLoggedIn;
	}

	/** The signed-in user id, 0 while nobody is signed in. */
	public static int getUserId() {
		return userId;
	}

	/**
	 * Asks for a numeric user id. OK with a number signs it in, tells the listeners and answers
	 * RESULT_OK under requestCode; cancel (or no number) signs nobody in and answers RESULT_CANCELED.
	 */
	public static void startLoginActivityForResult(final Activity act, final int requestCode, String partner) {
		act.runOnUiThread(new Runnable() {
			public void run() {
				final EditText input = new EditText(act);
				input.setInputType(InputType.TYPE_CLASS_NUMBER);
				input.setHint("用户ID");
				new AlertDialog.Builder(act).setTitle("登录").setView(input)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								int id;
								try {
									id = Integer.parseInt(input.getText().toString().trim());
								} catch (NumberFormatException e) {
									answer(act, requestCode, Activity.RESULT_CANCELED);
									return;
								}
								userId = id;
								userLoggedIn = true;
								for (DPayOnSDKListener l : listeners) {
									l.onUserLogin();
								}
								answer(act, requestCode, Activity.RESULT_OK);
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								answer(act, requestCode, Activity.RESULT_CANCELED);
							}
						}).show();
			}
		});
	}

	/**
	 * Takes no payment: asks the game's generator for the order id and extra (off the UI thread, as
	 * they may ask the game server), then the activity gets RESULT_CANCELED (unpaid) under requestCode.
	 */
	public static void startRechargeActivityForResult(final Activity act, final int requestCode) {
		new Thread(new Runnable() {
			public void run() {
				if (rechargeGenerator != null) {
					rechargeGenerator.generateRechargeId();
					rechargeGenerator.generateRechargeExtra();
				}
				act.runOnUiThread(new Runnable() {
					public void run() {
						answer(act, requestCode, Activity.RESULT_CANCELED);
					}
				});
			}
		}, "DPayRecharge").start();
	}

	/** Hands a result to the activity as the SDK's own activity would on finishing. */
	private static void answer(Activity act, int requestCode, int resultCode) {
		try {
			Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			m.setAccessible(true);
			m.invoke(act, requestCode, resultCode, new Intent());
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
