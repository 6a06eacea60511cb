package com.ixmelia.xiyou.thread;

import com.ixmelia.xiyou.domain.SingleParty;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.MyTeamScreen;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.service.GetSiglePartyService;

import org.loon.framework.android.game.core.LSystem;

/**
 * 描述：读取队伍队员信息线程
 * While started, reads the party every 3 s and, when the team screen (32) is showing, redraws its
 * members from the new reply. Stops by itself once the party has entered the dungeon.
 */
public class MyTeamCallbleT implements Runnable {

	private static MyTeamCallbleT myTeamThd = null;

	private volatile boolean isStart = false;

	private MyTeamCallbleT() {
	}

	public static synchronized MyTeamCallbleT instanceMyteamThd() {
		if (myTeamThd == null) {
			myTeamThd = new MyTeamCallbleT();
		}
		return myTeamThd;
	}

	/**
	 * Synchronized, so a second thread started on this object waits until the first loop ends.
	 */
	@Override
	public synchronized void run() {
		while (isStart) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (!isStart) {
				break;
			}
			try {
				SingleParty party = new GetSiglePartyService().getSigleParty(
						Integer.parseInt(FbCache.param.get(FbCache.counterPartId).toString()),
						Integer.parseInt(FbCache.param.get(FbCache.currentPartyId).toString()));
				// Codes 1 to 4: the party has already entered the dungeon.
				Object exists = FbCache.param.get(FbCache.existsTeam);
				if (exists != null && (Integer) exists >= 1 && (Integer) exists <= 4) {
					isStart = false;
					break;
				}
				MyTeamScreen teamScreen = (MyTeamScreen) LSystem.getSystemHandler().getScreens().get(ConstantofScreen.myTeamScreen);
				if (party != null && LSystem.getSystemHandler().getScreen() == teamScreen) {
					teamScreen.myTeam = party;
					teamScreen.getTeamFigures(party);
				}
			} catch (ConException e) {
				e.printStackTrace();
			} catch (Exception e) {
				isStart = false;
				e.printStackTrace();
			}
		}
	}

	public void StartThread() {
		isStart = true;
	}

	public boolean isStart() {
		return isStart;
	}

	public void stopThread() {
		isStart = false;
	}
}
