/*
 * Carries two counters for level progress: the number of levels passed, held as a short, and the
 * last level challenged, held as a byte.
 */
package com.ixmelia.xiyou.domain;

public class UserPassLevel {

	private short userPassLevelNum;// 用户通关层数

	/**
	 * A byte, so a caller must cast, and values above 127 wrap to negative.
	 */
	private byte userPassLastNum;// 最后挑战的层数

	public short getUserPassLevelNum() {
		return userPassLevelNum;
	}

	public void setUserPassLevelNum(short userPassLevelNum) {
		this.userPassLevelNum = userPassLevelNum;
	}

	public byte getUserPassLastNum() {
		return userPassLastNum;
	}

	public void setUserPassLastNum(byte userPassLastNum) {
		this.userPassLastNum = userPassLastNum;
	}

}
