/*
 * Carries one cart's values as plain fields. The service sets each one and the screen reads them
 * back; no method computes or checks anything, so any int, including zero or a negative number, is
 * kept as given.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * An escort cart on the road, filled by EscortService and shown by EscortScreen.
 */
public class EscortDate implements Serializable {
	/**
	 * Kept at 1, so older serialized objects stay readable as long as the fields are not changed
	 * incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private int grade;
	private int step;
	private int heist;
	private int exps;
	private int biaoshi;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getHeist() {
		return heist;
	}

	public void setHeist(int heist) {
		this.heist = heist;
	}

	public int getExps() {
		return exps;
	}

	public void setExps(int exps) {
		this.exps = exps;
	}

	public int getBiaoshi() {
		return biaoshi;
	}

	public void setBiaoshi(int biaoshi) {
		this.biaoshi = biaoshi;
	}
}
