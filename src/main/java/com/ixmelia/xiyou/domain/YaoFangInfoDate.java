/*
 * Holds a pharmacy's upgrade requirement, recovery time and current count. Only the count setter
 * adds logic.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 药房详情
 */
public class YaoFangInfoDate implements Serializable {

	private static final long serialVersionUID = 1L;
	private int upValue;// 升级所需
	private int huifu;// 回复时间
	private int nowNum;

	public int getHuifu() {
		return huifu;
	}

	public void setHuifu(int huifu) {
		this.huifu = huifu;
	}

	public int getNowNum() {
		return nowNum;
	}

	public void setNowNum(int nowNum) {
		// Clamps at zero. For example, setNowNum(-3) stores 0 and setNowNum(5) stores 5, so a
		// decrement past empty never goes negative.
		if (nowNum<=0) {
			this.nowNum = 0;
		} else {
			this.nowNum = nowNum;
		}
	}

	public int getUpValue() {
		return upValue;
	}

	public void setUpValue(int upValue) {
		this.upValue = upValue;
	}
}
