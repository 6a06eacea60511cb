package com.ixmelia.xiyou.screen.utils;

/**
 * 计算人物角色属性
 *
 */
public class FigureUtil {
	
	/**
	 * 进行属性增长计算的方法
	 * @param sumLen 属性维护进度条的长度
	 * @param numLen 人物等级对应的属性条长度
	 * @param firstNum 人物属性的数值
	 * @return
	 */
	public synchronized static int gerFigurePercent(double sumLen,double numLen,double firstNum) {
		int addLen = 0;//当前属性应该维护的长度
		// Result is firstNum / numLen * sumLen, truncated: sumLen 200, numLen 50, firstNum 10
		// gives 40.
		double sumPart = sumLen / 100;
		double numPart = numLen / 100;
		double ratio = firstNum / numPart;
		addLen = (int)(ratio * sumPart);
		return addLen;
	}
}
