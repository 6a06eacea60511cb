package com.ixmelia.xiyou.buff;

import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.service.UserRoleService;

/**
 * Timed defence buff: a background thread keeps the flag true for the given duration, then
 * refetches the role.
 */
public class Fangyu {
	public static boolean isFangyuBuff(){
		return Fangyu.isFanyuBuff;
	}

	static volatile boolean isFanyuBuff = false;
	static volatile FangyuThread fangyuThread = null;
	
	static int fangyuValue = 0;
	
	/**
	 * curntTime is in milliseconds (Thread.sleep). The value is replaced at once; an earlier
	 * thread is interrupted and dereferenced.
	 */
	public static void startFangyuBuff(int curntTime , int fangyuValue) {
		Fangyu.fangyuValue = fangyuValue;
		if (fangyuThread != null) {
			fangyuThread.interrupt();
			fangyuThread = null;
		}
		fangyuThread = new FangyuThread(curntTime);
		Fangyu.isFanyuBuff = true;
		fangyuThread.start();
		
	}
	public static int getValue() {
		return Fangyu.fangyuValue;
	}
	static class FangyuThread extends Thread {
		int curntTime = 0;
		
		public FangyuThread(int curntTime) {
			super();
			this.curntTime = curntTime;
		}

		@Override
		public void run() {
			try {
				// Also set by the caller before the thread starts, so a read just after
				// startFangyuBuff returns sees true.
				Fangyu.isFanyuBuff = true;
				Thread.sleep(curntTime);
				if (Fangyu.fangyuThread != this) {
					return;
				}
				Fangyu.isFanyuBuff = false;
				UserRoleService service = new UserRoleService();
				// If the refetch throws, UserOften.userRole keeps its old value, while the flag is
				// already false.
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
