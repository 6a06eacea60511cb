/*
 * Serializable holder for one disciple entry: the disciple's id, name, an int code, a level and
 * shituId. Each field has a setter that stores the value unchanged and a getter that returns it.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 徒弟数据包
 */
public class DiscipleDate implements Serializable{
	private static final long serialVersionUID = 1L;
	private int discipleId;			//徒弟id
	private String discipleName; 	// 名字
	private int discipleZhiye;		// 职业
	private int discipleLevel;		// 等级
	/**
	 * This is distinct from discipleId, so code acting on this entry must pass whichever of the
	 * two ids the receiver expects.
	 */
	private int shituId;			//师徒关系ID
	
	public int getShituId() {
		return shituId;
	}
	public void setShituId(int shituId) {
		this.shituId = shituId;
	}
	public int getDiscipleId() {
		return discipleId;
	}
	public void setDiscipleId(int discipleId) {
		this.discipleId = discipleId;
	}
	public String getDiscipleName() {
		return discipleName;
	}
	public void setDiscipleName(String discipleName) {
		this.discipleName = discipleName;
	}
	public int getDiscipleZhiye() {
		return discipleZhiye;
	}
	public void setDiscipleZhiye(int discipleZhiye) {
		this.discipleZhiye = discipleZhiye;
	}
	public int getDiscipleLevel() {
		return discipleLevel;
	}
	public void setDiscipleLevel(int discipleLevel) {
		this.discipleLevel = discipleLevel;
	}
	

}
