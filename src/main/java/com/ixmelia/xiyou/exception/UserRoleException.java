/*
 * Exception with an integer code and a message; showUserRoleException displays the stored message
 * in a two-button dialog when the code is nonzero. The first button dismisses the dialog, and the
 * second dismisses it and ends the process with System.exit(0).
 */
package com.ixmelia.xiyou.exception;

import android.view.View;

import com.ixmelia.xiyou.utils.MyDialog;

public class UserRoleException  extends  Exception {
    private static final long serialVersionUID = 1L;
    private int teger;
    private String msg;
    /**
     * Reassigned on each call to showUserRoleException, and the listeners read it at click time,
     * so they dismiss the most recently opened dialog.
     */
    MyDialog myDialog;
    public UserRoleException()
     {
     }
     
     public UserRoleException(int teger, String msg)
     {
         this.teger = teger;      
        setMsg(msg);
     }
     
     public String getMessage()
     {
         return super.getMessage();
     }

    public int getTeger() {
        return teger;
    }
    

    public void setTeger(int teger) {
        this.teger = teger;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the text that showUserRoleException puts in the dialog.
     */
    public String getMsg() {
        return msg;
    }
    
    public void showUserRoleException(){
        if(getTeger()!=0){
            myDialog =new MyDialog();
            View.OnClickListener listener_1 =new View.OnClickListener() {
                public void onClick(View v) {
                    myDialog.dialogDimiss();
                } 
            };
            View.OnClickListener listener_2 =new View.OnClickListener() {
                public void onClick(View v) {
                    myDialog.dialogDimiss();
                    System.exit(0);
                }
            };
            myDialog.showMyDialog(msg, listener_1, "确定", listener_2, "退出");
        }
    }
}
