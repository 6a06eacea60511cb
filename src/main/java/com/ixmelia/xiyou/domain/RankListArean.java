/*
 * Carries one arena ranking row. Rank, level and rate are held as bytes and the fight count as an
 * int.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A row of the arena ranking, filled by ChartsService and shown by RankingListScreen.
 */
public class RankListArean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * As bytes, no, level and rate hold only -128 to 127. A caller that casts 200 to byte would
	 * store -56.
	 */
	private byte no;
	private String name;
	private byte level;
	private int fightNum;
	private byte rate;

	public byte getNo() {
		return no;
	}

	public void setNo(byte no) {
		this.no = no;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public int getFightNum() {
		return fightNum;
	}

	public void setFightNum(int fightNum) {
		this.fightNum = fightNum;
	}

	public byte getRate() {
		return rate;
	}

	public void setRate(byte rate) {
		this.rate = rate;
	}
}
