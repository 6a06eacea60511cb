/*
 * Exception carrying an integer code and text; showConnException turns a nonzero code into a
 * two-button dialog with a fixed network-latency message, where the first button only dismisses
 * and the second dismisses and exits through LSystem.
 */
package com.ixmelia.xiyou.exception;

import android.view.View;

import com.ixmelia.xiyou.utils.MyDialog;

import org.loon.framework.android.game.core.LSystem;

public class ConException  extends Exception {
    private static final long serialVersionUID = 1L;
    
    /**
     * Zero means no dialog is shown; any other value triggers one.
     */
    int teger;
    String msg;
    
    public ConException(){}
    public ConException(int teger,String msg){
        this.teger =teger;
        this.msg =msg;
    }
    public int getTeger() {
        return teger;
    }
   
    public String getMessage(){
        return msg;
    } 
    
    public void showConnException(){
        if(teger!=0){
            final MyDialog myDialog =new MyDialog();
            View.OnClickListener listener_1 =new View.OnClickListener() {
                public void onClick(View v) {
                    myDialog.dialogDimiss();
                } 
            };
            View.OnClickListener listener_2 =new View.OnClickListener() {
                public void onClick(View v) {
                    myDialog.dialogDimiss();
                    LSystem.exit();
                }
            };
            // The msg field is not shown here; the dialog text is fixed.
            myDialog.showMyDialog("您的网络延迟过高", listener_1, "确定", listener_2, "退出");
        }
    }
}
