/*
 * Holds money, yajin, grade and two time values for one record. time and lastTime are long while
 * the rest are int, and every setter stores its argument unchanged.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class BiaocheDate implements Serializable {
	private static final long serialVersionUID = 1L;
	private int money;
	private int yajin;
	private int grade;
	/**
	 * Both time fields stay 0 until set.
	 */
	private long time;
	private long lastTime;

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getYajin() {
		return yajin;
	}

	public void setYajin(int yajin) {
		this.yajin = yajin;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public long getLastTime() {
		return lastTime;
	}
}
