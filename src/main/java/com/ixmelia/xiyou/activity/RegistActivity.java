/*
 * Registration form. Submit checks the fields for spaces and then for lengths of 6 to 12, calls
 * ReLogin.regist, and maps codes 0 to 4 to messages. On code 0 it returns the account and password
 * to LoginActivity with result 0 so that screen can fill its fields. Close returns 222 with no
 * data.
 */
package com.ixmelia.xiyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixmelia.xiyou.R;
import com.ixmelia.xiyou.conn.ReLogin;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

public class RegistActivity extends Activity {
	EditText account;
	EditText passworld;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.regist);
		ImageView iv = (ImageView) this.findViewById(R.id.dpay_closed);
		iv.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				RegistActivity.this.setResult(222, null);
				RegistActivity.this.finish();
			}
		});
		account = (EditText)this.findViewById(R.id.dpay_et_user);
		passworld = (EditText)this.findViewById(R.id.dpay_et_password);
		Button regist = (Button)this.findViewById(R.id.dpay_btn_agree_and_regist);
		regist.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				// The dialog is started once here and stopped once at the end for every branch,
				// including after finish on success.
				MyProgressBar.startDialog();
				// Space checks come before length checks, so "ab cdef" reports spaces. An empty
				// account passes the space check (0 equals 0) and is then rejected by the length
				// check because 0 is less than 6.
				if(account.getText().toString().trim().length() != account.getText().toString().length()){
					new MyToast().showMyTost("账号不能有空格");
				}else if(passworld.getText().toString().trim().length() 
						!= passworld.getText().toString().length()){
					new MyToast().showMyTost("密码不能有空格");
				}else if(account.getText().length() > 12 || account.getText().length() <6){
					new MyToast().showMyTost("账号长度不符合");
				}else if(passworld.getText().length() > 12 || passworld.getText().length() <6){
					new MyToast().showMyTost("密码长度不符合");
				}else {
					ReLogin re = new ReLogin();
					int comm = re
							.regist(account.getText().toString(), passworld
									.getText().toString());
					// A code outside 0 to 4 leaves msg empty, and the toast is shown blank.
					String msg = "";
					switch (comm) {
					case 0:
						msg = "恭喜您账号注册成功";
						break;
					case 1:
						msg = "注册失败,账号已存在";
						break;
					case 2:
						msg = "注册失败,账号格式不正确";
						break;
					case 3:
						msg = "注册失败,密码格式不正确";
						break;
					case 4:
						msg = "注册失败,请稍后再试";
						break;
					}
					new MyToast().showMyTost(msg);
					// Only success closes the screen, so after a failure the user can edit the
					// same fields and retry.
					if (comm == 0) {
						Intent intent = new Intent();
						intent.putExtra("account", account.getText().toString());
						intent.putExtra("passworld", passworld
								.getText().toString());
						RegistActivity.this.setResult(0, intent);
						RegistActivity.this.finish();
					}
				}
				MyProgressBar.stopDialog();
			}});
	}

}
