/*
 * Holds a single static LoginListener; each set replaces the previous one, and get returns null
 * until one is set.
 */
package com.ixmelia.xiyou.listener;

public class ListenerManager {

    private static LoginListener loginListener;
    public static void setLoginListener(LoginListener loginListener){
        ListenerManager.loginListener=loginListener;
    }
    public static LoginListener getLoginListener(){
        return loginListener;
    }
}
