/*
 * Serializable bean of twelve int fields, one of them an id, exposed only through getters and
 * setters. No method combines or checks them, so any arithmetic between the counts happens in
 * calling code.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class LianjinInfoDate implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * No constructor is declared, so each of these fields starts at 0 until a setter runs. Callers
	 * cannot tell an unset field from a real zero.
	 */
	private int lianjinId;
	private int freeNum;
	private int moneyNum;
	private int lianjinMoney;
	private int lastNum;
	private int yeshouNum;
	private int yaoshouNum;
	private int xianshouNum;
	private int tongkuangNum;
	private int yinkuangNum;
	private int jinkuangNum;
	/**
	 * Stored as an int with no conversion, so it can hold values only up to 2147483647.
	 */
	private int lastTime;
	
	
	public int getFreeNum() {
		return freeNum;
	}
	public void setFreeNum(int freeNum) {
		this.freeNum = freeNum;
	}
	public int getMoneyNum() {
		return moneyNum;
	}
	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}
	public int getLianjinId() {
		return lianjinId;
	}
	public void setLianjinId(int lianjinId) {
		this.lianjinId = lianjinId;
	}
	public int getLastNum() {
		return lastNum;
	}
	public void setLastNum(int lastNum) {
		this.lastNum = lastNum;
	}
	public int getYeshouNum() {
		return yeshouNum;
	}
	public void setYeshouNum(int yeshouNum) {
		this.yeshouNum = yeshouNum;
	}
	public int getYaoshouNum() {
		return yaoshouNum;
	}
	public void setYaoshouNum(int yaoshouNum) {
		this.yaoshouNum = yaoshouNum;
	}
	public int getXianshouNum() {
		return xianshouNum;
	}
	public void setXianshouNum(int xianshouNum) {
		this.xianshouNum = xianshouNum;
	}
	public int getTongkuangNum() {
		return tongkuangNum;
	}
	public void setTongkuangNum(int tongkuangNum) {
		this.tongkuangNum = tongkuangNum;
	}
	public int getYinkuangNum() {
		return yinkuangNum;
	}
	public void setYinkuangNum(int yinkuangNum) {
		this.yinkuangNum = yinkuangNum;
	}
	public int getJinkuangNum() {
		return jinkuangNum;
	}
	public void setJinkuangNum(int jinkuangNum) {
		this.jinkuangNum = jinkuangNum;
	}
	public int getLastTime() {
		return lastTime;
	}
	public void setLastTime(int lastTime) {
		this.lastTime = lastTime;
	}
	/**
	 * The accessors for lianjinMoney come last, out of declaration order, but they behave like all
	 * the others.
	 */
	public int getLianjinMoney() {
		return lianjinMoney;
	}
	public void setLianjinMoney(int lianjinMoney) {
		this.lianjinMoney = lianjinMoney;
	}
	
	
}
