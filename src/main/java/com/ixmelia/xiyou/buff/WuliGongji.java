package com.ixmelia.xiyou.buff;

import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.service.UserRoleService;

/**
 * Timed physical-attack buff: a background thread keeps the flag true for curntTime milliseconds,
 * then refetches the role.
 */
public class WuliGongji {
public static boolean isWuliGongjisBuff(){
	return WuliGongji.isWuliGongjiBuff;
}

static volatile boolean isWuliGongjiBuff = false;
static WuliGongjiThread wuliGongjiThread = null;

static int wuliGongjivalue = 0;
public static int getValue() {
	return WuliGongji.wuliGongjivalue;
}
public static void startWuliGongjiBuff(int curntTime,
		int wuliGongjiValue) {
	// The value changes at once. The old thread is interrupted so that it does not clear the flag
	// when its own time ends.
	WuliGongji.wuliGongjivalue = wuliGongjiValue;
	if (wuliGongjiThread != null) {
		wuliGongjiThread.interrupt();
		wuliGongjiThread = null;
	}
	wuliGongjiThread = new WuliGongjiThread(curntTime);
	WuliGongji.isWuliGongjiBuff = true;
	wuliGongjiThread.start();
}

static class WuliGongjiThread extends Thread {
	int curntTime = 0;
	
	public WuliGongjiThread(int curntTime) {
		super();
		this.curntTime = curntTime;
	}

	@Override
	public void run() {
		try {
			// Also set by the caller before the thread starts, so a read just after starting sees
			// true.
			WuliGongji.isWuliGongjiBuff = true;
			Thread.sleep(curntTime);
			WuliGongji.isWuliGongjiBuff = false;
			UserRoleService service = new UserRoleService();
			// On a ConException or UserRoleException the stored role stays unchanged, while the
			// flag is already false.
			UserOften.userRole = service.sendUserRoleInfo();
		} catch (InterruptedException e) {

			e.printStackTrace();
		} catch (ConException e) {

			e.printStackTrace();
		} catch (UserRoleException e) {

			e.printStackTrace();
		}
	}
}
}
