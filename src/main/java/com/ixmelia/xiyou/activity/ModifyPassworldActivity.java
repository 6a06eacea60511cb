/*
 * Shows the current account and a field for a new password. On submit it checks the input, sends
 * it through ModifyPassworldService, and on code 0 updates XiyouActivity.passworld and sets
 * isModify. The close button always returns result 0. It carries the new password under
 * "newpassworld" only when a change succeeded while this screen was open.
 */
package com.ixmelia.xiyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmelia.xiyou.R;
import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.domain.UserAccountDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.service.ModifyPassworldService;
import com.ixmelia.xiyou.service.UserAccountService;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

public class ModifyPassworldActivity extends Activity {
	/**
	 * Set only by a successful modify and read by the close handler to decide whether to attach
	 * the new password.
	 */
	boolean isModify = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyProgressBar.startDialog();
		this.setContentView(R.layout.modify_passworld);
		final EditText et = (EditText) this.findViewById(R.id.newpassworld);
		ImageView iv = (ImageView) this.findViewById(R.id.dpay_closed);
		iv.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				Intent intent = null;
				if(isModify){
					intent = new Intent();
					intent.putExtra("newpassworld", XiyouActivity.passworld);
				}
				// When nothing changed the intent is null, so the caller can tell the two outcomes
				// apart by data even though the result code is the same.
				ModifyPassworldActivity.this.setResult(0, intent);
				ModifyPassworldActivity.this.finish();
			}});
		TextView tv = (TextView) this.findViewById(R.id.username);
		UserAccountDate date = null;
		UserAccountService s = new UserAccountService();
		try {
			// If the lookup throws ConException, date stays null and the label falls back to
			// XiyouActivity.account.
			date = s.getAccountInfo();
		} catch (ConException e1) {
			
			e1.printStackTrace();
		}
		if(date != null){
			tv.setText("账号:" + date.getAccount());
		}else {
			tv.setText("账号:" + XiyouActivity.account);
		}
		Button b = (Button) this.findViewById(R.id.modify);
		b.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				// Checks run in order: empty, equal to the current password, containing spaces,
				// then length 6 to 12. Example: "abc12" has 5 characters and gets the length
				// message, while "abc 123456" stops at the spaces check first.
				if(et.getText().toString() == "" || et.getText().toString().equals(""))
					new MyToast().showMyTost("你还没有输入新的密码");
				else if(et.getText().toString() == XiyouActivity.passworld || et.getText().toString().equals(XiyouActivity.passworld))
					new MyToast().showMyTost("新密码于原密码相同");
				else if(et.getText().toString().trim().length() 
					!= et.getText().toString().length())
					new MyToast().showMyTost("密码不能有空格");
				else if(et.getText().toString().length() > 12 || et.getText().toString().length() < 6)
					new MyToast().showMyTost("密码长度不符合");
				else{
					MyProgressBar.startDialog();
					try{
						ModifyPassworldService mps = new ModifyPassworldService();
						// Codes 1 and 2 share the same failure text. Any other code leaves msg
						// empty, so an empty toast is shown.
						int comm = mps.modify(et.getText().toString());
						String msg = "";
						switch (comm) {
						case 0:
							msg = "恭喜您,密码修改成功";
							isModify = true;
							XiyouActivity.passworld = et.getText().toString();
							break;
						case 1:
							msg = "密码修改失败,请稍后再试";
							break;
						case 2:
							msg = "密码修改失败,请稍后再试";
							break;
						}
						new MyToast().showMyTost(msg);
					}catch (ConException e) {
						e.printStackTrace();
					}
					MyProgressBar.stopDialog();
				}
			}});
		MyProgressBar.stopDialog();
	}

}
