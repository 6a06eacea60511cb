/*
 * Serializable holder for what one checkpoint yields: a goods list, low and high experience bounds
 * for the role and for the pet, and the id and name of the wild monster met there. Each bound is
 * stored on its own by its setter, so any ordering between a low and a high value comes from the
 * caller.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;
import java.util.List;

public class CheckPoint implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The list is kept by reference and is null until setGoods is called.
	 */
	private List<CheckPointGoods> goods;
	private int roleLowEx;		//人物获得经验下限
	private int roleHighEx;		//人物获得经验上限
	private int petLowEx;		//宠物获得经验下限
	private int petHighEx;		//宠物获得经验上限
	/**
	 * petId and petName are set separately, and nothing here keeps them consistent with each
	 * other.
	 */
	private int petId;			//遇到的野怪id
	private String petName;     //遇到的野怪名字
	
	public List<CheckPointGoods> getGoods() {
		return goods;
	}
	public void setGoods(List<CheckPointGoods> goods) {
		this.goods = goods;
	}
	public int getRoleLowEx() {
		return roleLowEx;
	}
	public void setRoleLowEx(int roleLowEx) {
		this.roleLowEx = roleLowEx;
	}
	public int getRoleHighEx() {
		return roleHighEx;
	}
	public void setRoleHighEx(int roleHighEx) {
		this.roleHighEx = roleHighEx;
	}
	public int getPetLowEx() {
		return petLowEx;
	}
	public void setPetLowEx(int petLowEx) {
		this.petLowEx = petLowEx;
	}
	public int getPetHighEx() {
		return petHighEx;
	}
	public void setPetHighEx(int petHighEx) {
		this.petHighEx = petHighEx;
	}
	public int getPetId() {
		return petId;
	}
	public void setPetId(int petId) {
		this.petId = petId;
	}
	public String getPetName() {
		return petName;
	}
	public void setPetName(String petName) {
		this.petName = petName;
	}
	
}
