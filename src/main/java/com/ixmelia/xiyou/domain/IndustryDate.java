/*
 * Carries the current holder of one industry: the holding role's id, profession number, name and
 * level, its gang, a time value and a pet id. Each value is stored and returned as set, with no
 * conversion.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * The holder of an industry, filled by IndustryDateService and shown by DiggingsScreen.
 */
public class IndustryDate implements Serializable {
	private static final long serialVersionUID = 1L;
	private int roleId;
	private int roleZhiye;
	private String roleName;
	private int roleLevel;
	private int gangId;
	private String gangName;
	private int time;
	/**
	 * Held as a String while the other ids here are ints, so it is kept as text and never parsed
	 * in this class.
	 */
	private String petId;

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public int getRoleZhiye() {
		return roleZhiye;
	}

	public void setRoleZhiye(int roleZhiye) {
		this.roleZhiye = roleZhiye;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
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

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String getPetId() {
		return petId;
	}

	public void setPetId(String petId) {
		this.petId = petId;
	}
}
