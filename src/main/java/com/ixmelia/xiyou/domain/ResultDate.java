/*
 * Serializable result returned when meditation ends: role and pet experience, a caught pet id,
 * coins gained and a string of gained items.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class ResultDate implements Serializable {

	/**
	 * 打坐结束返回信息
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 角色经验
	 */
	private int roleEx;
	/**
	 * 宠物经验
	 */
	private int petEx;
	/**
	 * 捕捉宠物ID 为0就是没有捕捉到
	 */
	private int catchPetId;
	/**
	 * 角色获得金钱
	 */
	private int roleCoin;
	/**
	 * 物品获得字符串
	 */
	private String goodString;
	/**
	 * All amounts are plain ints with no lower bound, so a negative value is stored as given.
	 */
	public int getPetEx() {
		return petEx;
	}
	public void setPetEx(int petEx) {
		this.petEx = petEx;
	}
	public int getRoleEx() {
		return roleEx;
	}
	public void setRoleEx(int roleEx) {
		this.roleEx = roleEx;
	}
	public int getCatchPetId() {
		return catchPetId;
	}
	public void setCatchPetId(int catchPetId) {
		this.catchPetId = catchPetId;
	}
	/**
	 * The accessors use the name goodsString while the field is goodString. Tools that map by
	 * property name see "goodsString".
	 */
	public String getGoodsString() {
		return goodString;
	}
	public void setGoodsString(String goodsId) {
		this.goodString = goodsId;
	}
	public void setRoleCoin(int roleCoin) {
		this.roleCoin = roleCoin;
	}
	public int getRoleCoin() {
		return roleCoin;
	}

}
