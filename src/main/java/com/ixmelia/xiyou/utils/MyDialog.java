/*
 * Shows one custom two-button dialog at a time on the game activity's UI thread. The static
 * isCreate flag gates showMyDialog for every instance: it is cleared when a show is queued and set
 * again on dismiss, Back, or dialogDimiss. Layout and text size follow XiyouActivity.isShowBig.
 * The button listeners are attached exactly as given and do not close the dialog by themselves.
 */
package com.ixmelia.xiyou.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixmelia.xiyou.R;
import com.ixmelia.xiyou.XiyouActivity;

import org.loon.framework.android.game.core.LSystem;

/**
 * 描述：对话框
 *
 */
public class MyDialog {
	/**
	 * While false, any showMyDialog call on any instance returns without effect, so something must
	 * reset it for the next dialog to appear.
	 */
	public static boolean isCreate=true;
	AlertDialog dialog;;
	public void showMyDialog(final String titleText,final View.OnClickListener listener_1,final String but_1Text,final View.OnClickListener listener_2,final String but_2Text){
		// The flag is checked and cleared on the calling thread before the UI work is posted, so a
		// second call made before the Runnable runs is dropped.
		if(isCreate){
			isCreate=false;
			LSystem.getActivity().runOnUiThread(new Runnable() {
				@Override
				public synchronized void run() {
					// Any dialog this instance still holds is dismissed before a new one replaces
					// it.
					if(dialog!=null){
						dialog.dismiss();
						dialog=null;
					}
						dialog = new AlertDialog.Builder(LSystem.getSystemHandler()
								.getLGameActivity()).create();
						dialog.show();
						dialog.setCanceledOnTouchOutside(true);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							
							@Override
							public void onDismiss(DialogInterface arg0) {
								isCreate=true;
								
							}
						});
						dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								// Search is consumed and does nothing, Back closes the dialog, and
								// every other key is passed on by returning false.
								switch (keyCode) {
								case KeyEvent.KEYCODE_SEARCH:
									break;
								case KeyEvent.KEYCODE_BACK:
									dialog.dismiss();
									isCreate=true;
									break;
								default:
									return false;
								}
								return true;
							}
						});
						Window window = dialog.getWindow();
						// The big layout uses its own view ids and sets text size 30 on the title
						// and both buttons.
						if(XiyouActivity.isShowBig){
							window.setContentView(R.layout.alert_dialog_big);
							TextView textView = (TextView) window.findViewById(R.id.text_view_big);
							textView.setText(titleText);
							textView.setTextSize(30);
							Button button_1 = (Button) window.findViewById(R.id.btn_ok_big);
							Button button_2 = (Button) window.findViewById(R.id.btn_cancel_big);
							button_1.setText(but_1Text);
							button_1.setTextSize(30);
							button_1.setOnClickListener(listener_1);
							button_2.setText(but_2Text);
							button_2.setTextSize(30);
							button_2.setOnClickListener(listener_2);
						}else{
							window.setContentView(R.layout.alert_dialog_small);
							TextView textView = (TextView) window.findViewById(R.id.text_view);
							textView.setText(titleText);
							Button button_1 = (Button) window.findViewById(R.id.btn_ok);
							Button button_2 = (Button) window.findViewById(R.id.btn_cancel);
							button_1.setText(but_1Text);
							button_1.setOnClickListener(listener_1);
							button_2.setText(but_2Text);
							button_2.setOnClickListener(listener_2);
						}
						window.setWindowAnimations(R.style.dialogWindowAnim);
					
				}
			});
		}
	}
	public void dialogDimiss(){
		LSystem.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The 100 ms pause runs on the UI thread before dismissing. The finally block
					// sets isCreate back in every case, even when no dialog exists.
					Thread.sleep(100);
					if(dialog!=null){
						dialog.dismiss();
						dialog=null;
					}
				} catch (InterruptedException e) {
					isCreate=true;
				}catch (Exception e) {
					isCreate=true;
				}finally{
					isCreate=true;
				}
			}
		});
	}
	
	
	
}
