package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * The player's own escort cart, filled by SelfBiaocheService and read by EscortScreen.
 */
public class SelfBiaoche implements Serializable {
	private static final long serialVersionUID = 1L;
	private int loction;
	private long time;
	private int grade;

	public int getLoction() {
		return loction;
	}

	public void setLoction(int loction) {
		this.loction = loction;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}
}
