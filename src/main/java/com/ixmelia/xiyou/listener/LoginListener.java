/*
 * Callback interface with one method taking a single boolean flag.
 */
package com.ixmelia.xiyou.listener;

public interface LoginListener {

    void isLoginIn(boolean haveSelectRole);
}
