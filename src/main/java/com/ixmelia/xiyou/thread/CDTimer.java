package com.ixmelia.xiyou.thread;

/**
 * 描述：冷却时间计时
 * The cooldowns in seconds, written by GetCDTimeQueueService and read by the screens. starTimer
 * starts one background ticker, however often it is called; each second it lowers every running
 * cooldown by one. The equipment cooldown only runs while equipIsJishi is 0, as BagEquip counts it.
 */
public class CDTimer {

	public static volatile int libaoCD = 0;// 在线礼包
	public static volatile int zhenfaCD = 0;// 阵法
	public static volatile int equipCD = 0;// 装备精练
	public static volatile int xiuxianCD = 0;// 修仙
	public static volatile int xiulianCD = 0;// 修炼
	public static volatile int biaocheCD = 0;// 镖车
	public static volatile int lingyaoCD = 0;// 领药
	public static volatile int lianjinCD = 0;// 炼金
	public static volatile int equipIsJishi = 0;// 0 装备冷却计时中
	public static boolean isActivity = false;// 充值活动
	public static boolean isRedeem = false;// 兑换专区

	private static Thread timer = null;

	public static synchronized void starTimer() {
		if (timer == null) {
			timer = new Thread("冷却时间计时线程") {
				public void run() {
					while (true) {
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						countDown();
					}
				}
			};
			timer.setDaemon(true);
			timer.start();
		}
	}

	private static synchronized void countDown() {
		if (libaoCD > 0) {
			libaoCD--;
		}
		if (zhenfaCD > 0) {
			zhenfaCD--;
		}
		if (equipCD > 0 && equipIsJishi == 0) {
			equipCD--;
		}
		if (xiuxianCD > 0) {
			xiuxianCD--;
		}
		if (xiulianCD > 0) {
			xiulianCD--;
		}
		if (biaocheCD > 0) {
			biaocheCD--;
		}
		if (lingyaoCD > 0) {
			lingyaoCD--;
		}
		if (lianjinCD > 0) {
			lianjinCD--;
		}
	}
}
