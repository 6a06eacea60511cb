/*
 * Serializable view of a role's master-and-apprentice ties: the master's id, name, profession code
 * and level, plus a list of DiscipleDate entries for the apprentices.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;
import java.util.List;

public class ShituInfoDate implements Serializable {

	/**
	 * 角色师徒信息
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 师傅ID
	 */
	private int masterId;
	/**
	 * 师傅名字
	 */
	private String masterName;
	/**
	 * 师傅职业
	 */
	private int masterZhiye;
	/**
	 * 师傅等级
	 */
	private int masterLevel;
	/**
	 * 徒弟信息列表
	 */
	private List<DiscipleDate> disciple;
	
	public int getMasterId() {
		return masterId;
	}
	public void setMasterId(int masterId) {
		this.masterId = masterId;
	}
	public String getMasterName() {
		return masterName;
	}
	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}
	public int getMasterZhiye() {
		return masterZhiye;
	}
	public void setMasterZhiye(int masterZhiye) {
		this.masterZhiye = masterZhiye;
	}
	public int getMasterLevel() {
		return masterLevel;
	}
	public void setMasterLevel(int masterLevel) {
		this.masterLevel = masterLevel;
	}
	/**
	 * Returns the stored list itself, so a caller that adds or removes entries changes this
	 * object. The list is null until setDisciple is called.
	 */
	public List<DiscipleDate> getDisciple() {
		return disciple;
	}
	/**
	 * Keeps the reference it is given. Later changes to that list show through getDisciple, and
	 * passing null clears it.
	 */
	public void setDisciple(List<DiscipleDate> disciple) {
		this.disciple = disciple;
	}
	

}
