/*
 * Serializable bean with a formation id, a byte position for the placed character and a pet
 * string, set and read only through accessors.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class NowBazhentu implements Serializable {

	private static final long serialVersionUID = 1L;

	private int zhenfaId;// 阵法ID

	/**
	 * A byte, so positions above 127 cannot be stored.
	 */
	private byte roleLoction;// 上阵人物位置

	private String petChars;// 宠物卦象

	public int getZhenfaId() {
		return zhenfaId;
	}

	public void setZhenfaId(int zhenfaId) {
		this.zhenfaId = zhenfaId;
	}

	public byte getRoleLoction() {
		return roleLoction;
	}

	public void setRoleLoction(byte roleLoction) {
		this.roleLoction = roleLoction;
	}

	public void setPetChars(String petChars) {
		this.petChars = petChars;
	}

	public String getPetChars() {
		return petChars;
	}
}
