/*
 * Shows a login form with close, register and login controls. The login handler validates the two
 * fields, stores them in static fields of XiyouActivity, returns them to the caller with result
 * code 0 and notifies the login listener. The register button opens RegistActivity with request
 * code 223. onActivityResult then copies the registered account and password back into the fields
 * when that activity returns result 0 with data. Closing returns result 222 with no data.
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
import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.listener.ListenerManager;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

/**
 * 类说明：登录账号设置<br>
 */
public class LoginActivity extends Activity {
    EditText account;
    EditText passworld;

    /**
     * @see Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login);
        account = (EditText) findViewById(R.id.dpay_et_user);
        passworld = (EditText) findViewById(R.id.dpay_et_password);
        ImageView imageView = (ImageView) findViewById(R.id.dpay_closed);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Result 222 with null data tells the caller the form was closed without logging
                // in; RegistActivity uses the same code for its close button.
                setResult(222, null);
                LoginActivity.this.finish();

            }
        });
        Button registBut = (Button) findViewById(R.id.dpay_btn_regist);
        registBut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,
                        RegistActivity.class);
                // Request code 223 is the value onActivityResult matches to refill the fields
                // after registration.
                startActivityForResult(intent, 223);
            }
        });
        Button loging = (Button) findViewById(R.id.dpay_btn_login);
        loging.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The progress dialog is stopped again in every branch before a toast or the
                // result. Checks run in order: empty account, empty password, spaces in account,
                // spaces in password. Example: " bob" is not empty, but trimming gives length 3
                // against 4, so it gets the account-spaces message. A blank "  " also lands there,
                // since its trimmed length 0 differs from 2.
                MyProgressBar.startDialog();
                if (account.getText().toString().trim() == ""
                        || account.getText().toString().equals("")) {

                    MyProgressBar.stopDialog();
                    new MyToast().showMyTost("你还没有输入账号");
                } else if (passworld.getText().toString().trim() == ""
                        || passworld.getText().toString().equals("")) {
                    MyProgressBar.stopDialog();
                    new MyToast().showMyTost("你还没有输入密码");
                } else if (account.getText().toString().trim().length() 
                        	!= account.getText().toString().length()) {
                    MyProgressBar.stopDialog();
                    new MyToast().showMyTost("账号不能有空格");
                } else if (passworld.getText().toString().trim().length() 
                        	!= passworld.getText().toString().length()) {
                    MyProgressBar.stopDialog();
                    new MyToast().showMyTost("密码不能有空格");
                } else {
                    MyProgressBar.stopDialog();
                    // These static fields are shared with ModifyPassworldActivity, which compares
                    // new passwords against XiyouActivity.passworld and shows
                    // XiyouActivity.account as a fallback.
                    XiyouActivity.account = account.getText().toString();
                    XiyouActivity.passworld = passworld.getText()
                            .toString();
                    Intent intent = new Intent();
                    intent.putExtra("account", account.getText().toString());
                    intent.putExtra("passworld", passworld.getText()
                            .toString());
                    // Result 0 with the extras "account" and "passworld" uses the same keys that
                    // RegistActivity returns.
                    setResult(0, intent);
                    LoginActivity.this.finish();
                    // 登录
                    ListenerManager.getLoginListener()
                            .isLoginIn(true);

                }
            }

        });
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    android.content.Intent data) {
        switch (requestCode) {
            case 223:
                // Only a successful registration (result 0 with an intent) refills the fields. A
                // close returns 222 with null data, so the typed values stay.
                if (resultCode == 0 && data != null) {
                    account.setText(data.getExtras().getString("account"));
                    passworld.setText(data.getExtras().getString("passworld"));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
