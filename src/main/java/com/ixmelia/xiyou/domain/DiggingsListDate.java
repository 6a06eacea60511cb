/*
 * Serializable holder for one diggings entry (id, name and level), whose accessors store and
 * return values unchanged.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class DiggingsListDate implements Serializable{
	private static final long serialVersionUID = 1L;
	private int diggingsId;
	private String diggingsName;
	/**
	 * The level is a plain int with no range check, and it defaults to 0.
	 */
	private int diggingsLevel;
	public int getDiggingsId() {
		return diggingsId;
	}
	public void setDiggingsId(int diggingsId) {
		this.diggingsId = diggingsId;
	}
	public String getDiggingsName() {
		return diggingsName;
	}
	public void setDiggingsName(String diggingsName) {
		this.diggingsName = diggingsName;
	}
	public int getDiggingsLevel() {
		return diggingsLevel;
	}
	public void setDiggingsLevel(int diggingsLevel) {
		this.diggingsLevel = diggingsLevel;
	}
	
}
