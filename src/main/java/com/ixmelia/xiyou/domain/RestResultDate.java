/*
 * Serializable snapshot of meditation income over a coming period: the time slot, its experience,
 * the elapsed time, the meditation type and a settlement id, plus a flag for whether settlement
 * applies.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class RestResultDate implements Serializable {

	/**
	 * 未来一段时间的打坐收益
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 修行时间段
	 */
	private int times;
	/**
	 * 经验收益
	 */
	private int exps;
	/**
	 * 打坐本次已经时间时间
	 */
	private int lastTime;
	/**
	 * 打坐类型
	 */
	private int restType;
	/**
	 * 打坐收益结算ID
	 */
	private int restResult;
	
	/**
	 * Has no link to restResult in this class. Both are stored and returned independently.
	 */
	private int isRestResult;
	
	public int getRestResult() {
		return restResult;
	}
	public void setRestResult(int restResult) {
		this.restResult = restResult;
	}
	public int getLastTime() {
		return lastTime;
	}
	public void setLastTime(int lastTime) {
		this.lastTime = lastTime;
	}
	
	public int getExps() {
		return exps;
	}
	public void setExps(int exps) {
		this.exps = exps;
	}
	/**
	 * This accessor pair is named TestType but reads and writes restType. Any mapping by property
	 * name sees "testType", and no "restType" property exists.
	 */
	public int getTestType() {
		return restType;
	}
	public void setTestType(int testType) {
		this.restType = testType;
	}
	public void setIsRestResult(int isRestResult) {
		this.isRestResult = isRestResult;
	}
	public int getIsRestResult() {
		return isRestResult;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public int getTimes() {
		return times;
	}

}
