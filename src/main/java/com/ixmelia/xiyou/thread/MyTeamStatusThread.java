package com.ixmelia.xiyou.thread;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.screen.utils.SceneUtil;
import com.ixmelia.xiyou.service.GetPartyStatusService;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.List;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.Screen;

/**
 * 描述：读取队伍状态线程
 * While reading, polls the party status every 2 s and moves a member (not the captain) along with
 * the captain: status 1 or 2 from the team screen (32) to the stage screen (20), 4 to the fight
 * screen (21) at the captain's stage, 5 (won) or 6 (lost) from the fight screen to the result
 * screen (22) once the fight allows it (turnScreen), 7 to the team list (19), where reading stops.
 */
public class MyTeamStatusThread implements Runnable {

	private static MyTeamStatusThread statusThread = null;

	private volatile boolean isRead = false;// 是否正在读取
	private boolean isFighting = false;// 是否在战斗中
	private boolean isWait = false;// 是否有队员在等待
	private boolean turnScreen = true;// 是否可以切换场景
	private int won = 0;// 本次读取中赢下的关卡数
	/**
	 * 最后一次读到的状态 {status, captainId, leaveFlag, leaveName, stage}
	 */
	private String[] status = null;

	private MyTeamStatusThread() {
	}

	public static synchronized MyTeamStatusThread initStatusThd() {
		if (statusThread == null) {
			statusThread = new MyTeamStatusThread();
		}
		return statusThread;
	}

	/**
	 * Synchronized, so a second thread started on this object waits until the first loop ends.
	 */
	@Override
	public synchronized void run() {
		while (isRead) {
			try {
				String[] last = status;
				String[] now = new GetPartyStatusService().getPartyStatus(
						Integer.parseInt(FbCache.param.get(FbCache.counterPartId).toString()),
						Integer.parseInt(FbCache.param.get(FbCache.currentPartyId).toString()),
						Integer.parseInt(User.userroleid, 16));
				status = now;
				if (now != null) {
					// Toasts only when the reply changes, the screen switches on every poll.
					boolean changed = last == null || !now[0].equals(last[0])
							|| !now[2].equals(last[2]) || !now[3].equals(last[3]);
					changeCaptain(now, changed);
					if (isRead) {
						turnTo(now, changed);
					}
				}
			} catch (ConException e) {
				e.printStackTrace();
			} catch (Exception e) {
				isRead = false;
				e.printStackTrace();
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The leave flag is 1 when the captain fled and 2 when a member left; when the captain id is
	 * now this role, it takes over as captain and stops reading.
	 */
	private void changeCaptain(String[] now, boolean changed) {
		if (changed) {
			if (now[2].equals("1")) {
				new MyToast().showMyTost("队长  " + now[3] + "  逃离! 队伍已转移...");
			} else if (now[2].equals("2")) {
				new MyToast().showMyTost("队员 " + now[3] + "离开");
			}
		}
		if (Integer.parseInt(now[1]) == Integer.parseInt(User.userroleid, 16)) {
			SceneUtil.isCaptain = true;
			isRead = false;
		}
	}

	private void turnTo(String[] now, boolean changed) {
		int st = Integer.parseInt(now[0]);
		String msg = "";
		switch (st) {
		case 0:
			msg = "队长等待中...";
			break;
		case 1:
		case 2:
			msg = st == 1 ? "进入队列场景" : "等待队长选择关卡...";
			if (isScreen(32)) {
				runIndexScreen(ConstantofScreen.TollgateScreen);
			}
			break;
		case 3:
			msg = "等待进入战斗场景";
			break;
		case 4:
			msg = "等待其他玩家";
			if (turnScreen && (isScreen(20) || isScreen(22))) {
				// The stage the captain is on, or, when the reply carries none, the one after those won.
				FbCache.param.put(FbCache.currentQueueId, now[4] != null ? Integer.parseInt(now[4]) : won + 1);
				runIndexScreen(ConstantofScreen.fbFightScreen);
			}
			break;
		case 5:
		case 6:
			if (turnScreen && isScreen(21)) {
				// 0 is a won fight, 1 a lost one, as the result screen reads it.
				FbCache.param.put(FbCache.isFightSuccess, st == 5 ? 0 : 1);
				if (st == 5) {
					won++;
				}
				runIndexScreen(ConstantofScreen.fbResultScreen);
			}
			break;
		case 7:
			isRead = false;
			if (!isScreen(19)) {
				runIndexScreen(ConstantofScreen.armyScreen);
			}
			break;
		default:
			break;
		}
		if (changed && !isFighting && msg.length() > 0) {
			new MyToast().showMyTost(msg);
		}
	}

	private boolean isScreen(int index) {
		List<Screen> screens = LSystem.getSystemHandler().getScreens();
		return LSystem.getSystemHandler().getScreen() == screens.get(index);
	}

	private void runIndexScreen(int index) {
		LSystem.getSystemHandler().getScreen().runIndexScreen(index);
	}

	public boolean isStartRead() {
		return isRead;
	}

	/**
	 * A new reading starts on the team screen, where no fight holds the screen back.
	 */
	public void startRead() {
		isRead = true;
		turnScreen = true;
		won = 0;
	}

	public void stopRead() {
		isRead = false;
	}

	public void setIsFinghting(boolean isFighting) {
		this.isFighting = isFighting;
	}

	public boolean isWait() {
		return isWait;
	}

	public void setWait(boolean isWait) {
		this.isWait = isWait;
	}

	public void setTurnScreen(boolean turnScreen) {
		this.turnScreen = turnScreen;
	}

	public String[] getStatus() {
		return status;
	}
}
