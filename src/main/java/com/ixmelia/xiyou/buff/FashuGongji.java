package com.ixmelia.xiyou.buff;

import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.service.UserRoleService;

/**
 * Timed spell-attack buff: a background thread holds the flag true for curntTime milliseconds,
 * then refetches the role.
 */
public class FashuGongji {
public static boolean isFashuGongjiBuff(){
	return isFashuGongjiBuff;
}
public static int getValue() {
	return fashuGongjivalue;
}
static volatile boolean isFashuGongjiBuff = false;
static volatile FashuGongjiThread fashuGongjiThread = null;

static int fashuGongjivalue = 0;

/**
 * The value is overwritten immediately; a previous thread is interrupted and no longer clears the
 * flag.
 */
public static void startFashuGongjiBuff(int curntTime , int fashuGongjiValue) {
	FashuGongji.fashuGongjivalue = fashuGongjiValue;
	if (fashuGongjiThread != null) {
		fashuGongjiThread.interrupt();
		fashuGongjiThread = null;
	}
	fashuGongjiThread = new FashuGongjiThread(curntTime);
	FashuGongji.isFashuGongjiBuff = true;
	fashuGongjiThread.start();
}

static class FashuGongjiThread extends Thread {
	int curntTime = 0;
	
	public FashuGongjiThread(int curntTime) {
		super();
		this.curntTime = curntTime;
	}

	@Override
	public void run() {
		try {
			
			// Also set by the caller before the thread starts, so isFashuGongjiBuff is true right
			// after the start call returns.
			FashuGongji.isFashuGongjiBuff = true;
			Thread.sleep(curntTime);
			if (FashuGongji.fashuGongjiThread == this) {
				FashuGongji.isFashuGongjiBuff = false;
			}
			UserRoleService service = new UserRoleService();
			UserOften.userRole = service.sendUserRoleInfo();
		} catch (InterruptedException e) {

			e.printStackTrace();
		} catch (ConException e) {

			e.printStackTrace();
		} catch (UserRoleException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
}
