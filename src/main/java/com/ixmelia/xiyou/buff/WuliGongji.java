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

static boolean isWuliGongjiBuff = false;
static WuliGongjiThread wuliGongjiThread = null;

static int wuliGongjivalue = 0;
public static int getValue() {
	return WuliGongji.wuliGongjivalue;
}
public static void startWuliGongjiBuff(int curntTime,
		int wuliGongjiValue) {
	// The value changes at once. Dropping the old reference does not stop that thread, which still
	// clears the flag when its own time ends.
	WuliGongji.wuliGongjivalue = wuliGongjiValue;
	if (wuliGongjiThread != null) {
		wuliGongjiThread = null;
	}
	wuliGongjiThread = new WuliGongjiThread(curntTime);
	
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
			// Set in the new thread, not the caller, so a read just after starting can still see
			// false.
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
