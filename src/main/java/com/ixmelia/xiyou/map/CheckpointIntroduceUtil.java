/*
 * Opens the checkpoint panel on a screen behind a progress dialog. It clears isCreat while
 * building, then closes the dialog and sets isCreat back to true on success and on any Exception.
 */
package com.ixmelia.xiyou.map;

import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.core.graphics.Screen;

public class CheckpointIntroduceUtil {
    public static boolean isCreat = true;

    public static void getCheckpointIntroduce(Screen screen, int nowMap,
            int showType, int nowQueue, int passLevel) {
        isCreat = false;
        try {
            MyProgressBar.startDialog();
            CheckpointIntroduce check = new CheckpointIntroduce(nowMap,
                    showType, nowQueue, passLevel);
            screen.add(check.getCheckpointIntroduce());
            MyProgressBar.stopDialog();
            isCreat = true;
        } catch (ConException e) {
            // Only code 5 gets a toast, which asks the player to wait until the previous battle
            // result is processed; other codes just close the dialog.
            if (e.getTeger() == 5) {
                new MyToast().showMyTost("等待上次战斗结果处理完成");
            }
            MyProgressBar.stopDialog();
            isCreat = true;
        } catch (Exception e) {
            MyProgressBar.stopDialog();
            isCreat = true;
        }
    }
}
