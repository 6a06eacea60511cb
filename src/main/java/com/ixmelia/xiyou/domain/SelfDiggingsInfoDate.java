/*
 * Serializable bundle of three paired values, chaoxue, kuangchan and temple, each with an Up and a
 * Now figure, plus a lastHp value. Each field has only a getter and a setter.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class SelfDiggingsInfoDate implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each pair keeps its Up and Now values side by side. The class never compares them or keeps
	 * Now at or below Up, so a reading such as 30 of 100 must be worked out by the caller.
	 */
	private int chaoxueUpValue;
	private int chaoxueNowValue;
	private int kuangchanUpValue;
	private int kuangchanNowValue;
	private int templeUpValue;
	private int templeNowValue;
	
	/**
	 * Stored apart from the three pairs. Nothing here derives it from them or limits its range.
	 */
	private int lastHp;
	
	public int getChaoxueUpValue() {
		return chaoxueUpValue;
	}
	public void setChaoxueUpValue(int chaoxueUpValue) {
		this.chaoxueUpValue = chaoxueUpValue;
	}
	public int getChaoxueNowValue() {
		return chaoxueNowValue;
	}
	public void setChaoxueNowValue(int chaoxueNowValue) {
		this.chaoxueNowValue = chaoxueNowValue;
	}
	public int getKuangchanUpValue() {
		return kuangchanUpValue;
	}
	public void setKuangchanUpValue(int kuangchanUpValue) {
		this.kuangchanUpValue = kuangchanUpValue;
	}
	public int getKuangchanNowValue() {
		return kuangchanNowValue;
	}
	public void setKuangchanNowValue(int kuangchanNowValue) {
		this.kuangchanNowValue = kuangchanNowValue;
	}
	public int getTempleUpValue() {
		return templeUpValue;
	}
	public void setTempleUpValue(int templeUpValue) {
		this.templeUpValue = templeUpValue;
	}
	public int getTempleNowValue() {
		return templeNowValue;
	}
	public void setTempleNowValue(int templeNowValue) {
		this.templeNowValue = templeNowValue;
	}
	public void setLastHp(int lastHp) {
		this.lastHp = lastHp;
	}
	public int getLastHp() {
		return lastHp;
	}
	
	
}
