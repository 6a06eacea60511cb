/*
 * Serializable record of a potion received by the player, holding its id, name and remaining
 * duration.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 药水
 * 
 * 
 */
public class ReceivePotion implements Serializable {

	private static final long serialVersionUID = 1L;

	private int potionId; // 药水id

	private String potionName;// 药水名称

	/**
	 * The duration passes through unchanged as an int. Nothing here counts it down or converts its
	 * unit.
	 */
	private int cruntTime;// 持续时间
	

	public int getPotionId() {
		return potionId;
	}

	public void setPotionId(int potionId) {
		this.potionId = potionId;
	}

	public String getPotionName() {
		return potionName;
	}

	public void setPotionName(String potionName) {
		this.potionName = potionName;
	}

	public void setCruntTime(int cruntTime) {
		this.cruntTime = cruntTime;
	}

	public int getCruntTime() {
		return cruntTime;
	}
}
