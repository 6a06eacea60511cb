/*
 * Holds one gang's data for a list: id, name, member count, level, value, rank, master id and
 * name, upper limit, notice and two temple values. Its getters and setters store values without
 * checks. The fixed serialVersionUID keeps serialized objects readable while the fields are
 * unchanged.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class AllGangList implements Serializable {
	/**
	 * 这是所有帮派列表数据类，从后台获取帮派数目最后一个帮派名字，本帮帮主数据，
	 */
	private static final long serialVersionUID = 1L;
	private int gangId;
	private String gangName;
	/**
	 * gangPeopleNum is read and written by two accessor pairs, getGangPeopleNum/setGangPeopleNum
	 * and getGangPeople/setGangPeople. A value set through one pair is returned by the other.
	 */
	private int gangPeopleNum;
	private int gangLevel;
	private int gangValue;
	private int gangRank;
	private int masterID;
	private String masterName;
	private int upperLimit;
	/**
	 * notice and the two names stay null until their setters run. The int fields start at 0.
	 */
	private String notice;
	private int bigTemple;
	private int smallTemple;

	public int getGangPeopleNum() {
		return gangPeopleNum;
	}

	public void setGangPeopleNum(int gangPeopleNum) {
		this.gangPeopleNum = gangPeopleNum;
	}

	public int getSmallTemple() {
		return smallTemple;
	}

	public void setSmallTemple(int smallTemple) {
		this.smallTemple = smallTemple;
	}

	public int getBigTemple() {
		return bigTemple;
	}

	public void setBigTemple(int bigTemple) {
		this.bigTemple = bigTemple;
	}

	public int getGangId() {
		return gangId;
	}

	public void setGangId(int gangId) {
		this.gangId = gangId;
	}

	public String getGangName() {
		return gangName;
	}

	public void setGangName(String gangName) {
		this.gangName = gangName;
	}

	/**
	 * Alias of getGangPeopleNum that reads the same field.
	 */
	public int getGangPeople() {
		return gangPeopleNum;
	}

	/**
	 * Alias of setGangPeopleNum that overwrites the same field, so a later call to either setter
	 * wins.
	 */
	public void setGangPeople(int gangPeople) {
		this.gangPeopleNum = gangPeople;
	}

	public int getGangLevel() {
		return gangLevel;
	}

	public void setGangLevel(int gangLevel) {
		this.gangLevel = gangLevel;
	}

	public int getGangValue() {
		return gangValue;
	}

	public void setGangValue(int gangValue) {
		this.gangValue = gangValue;
	}

	public int getGangRank() {
		return gangRank;
	}

	public void setGangRank(int gangRank) {
		this.gangRank = gangRank;
	}

	public int getMasterID() {
		return masterID;
	}

	public void setMasterID(int masterID) {
		this.masterID = masterID;
	}

	public String getMasterName() {
		return masterName;
	}

	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}

	public int getUpperLimit() {
		return upperLimit;
	}

	public void setUpperLimit(int upperLimit) {
		this.upperLimit = upperLimit;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getNotice() {
		return notice;
	}
}
