package com.ixmelia.xiyou.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.loon.framework.android.game.core.LSystem;

/**
 * 退出游戏：通知服务器玩家已离开，然后结束游戏
 * Started with the extras "params" (the exit text), "type" (the exit type, "1" = normal exit, no
 * text sent) and "figureId". The exit command goes out on its own thread, then the game ends.
 */
public class ExitGameService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final int exitType = Integer.parseInt(intent.getStringExtra("type"));
		final String exitText = intent.getStringExtra("params");
		new Thread("退出游戏线程") {
			public void run() {
				try {
					new XiyouExitService().exitGame(exitType, exitText);
				} catch (Exception e) {
					// ConException or no session: the game ends all the same.
					e.printStackTrace();
				}
				stopSelf();
				LSystem.exit();
			}
		}.start();
		return START_NOT_STICKY;
	}
}
