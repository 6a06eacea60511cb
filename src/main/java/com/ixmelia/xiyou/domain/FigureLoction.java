/*
 * Pairs a position with a profession code for a figure placed in a lineup. Both are plain ints.
 */
package com.ixmelia.xiyou.domain;

public class FigureLoction {

	private int location;// 上阵人的位置

	private int profession;// 上阵的职业

	/**
	 * This is the only constructor and it needs both values, so no empty instance can be made.
	 */
	public FigureLoction(int loc, int prof) {
		this.location = loc;
		this.profession = prof;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public int getProfession() {
		return profession;
	}

	public void setProfession(int profession) {
		this.profession = profession;
	}
}
