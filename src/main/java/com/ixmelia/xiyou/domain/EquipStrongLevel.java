/*
 * Serializable holder for a strengthen result: the current strengthen level, an int success flag
 * and a text message about the equipment's attributes. Each field has plain accessors.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/*
 *强化装备属性域
 */
public class EquipStrongLevel implements Serializable{
	private static final long serialVersionUID = 1L;
	private int nowStrongLevel;
	/**
	 * The success flag is an int, not a boolean, so the values that mean success are decided by
	 * whoever sets it.
	 */
	private int isSccess;		//是否成功
	private String equipmentAttribute;		//装备属性消息
	
	public void setNowStrongLevel(int nowStrongLevel) {
		this.nowStrongLevel = nowStrongLevel;
	}
	public int getNowStrongLevel() {
		return nowStrongLevel;
	}
	public void setIsSccess(int isSccess) {
		this.isSccess = isSccess;
	}
	public int getIsSccess() {
		return isSccess;
	}
	public String getEquipmentAttribute() {
		return equipmentAttribute;
	}
	public void setEquipmentAttribute(String equipmentAttribute) {
		this.equipmentAttribute = equipmentAttribute;
	}
	
	
	
}
