/*
 * Holds arena values for one player: selfWin, selfLose, fightCount, fightCountTotal, counDown,
 * integral, a reward text, and names with vocation values for places one to three. Every accessor
 * stores or returns its field unchanged, with no range checks, so negative or inconsistent values
 * pass through.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class ArenaDate implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * selfWin and selfLose have no link to fightCount in this class. Nothing updates one when
	 * another changes.
	 */
	private int selfWin;
	private int selfLose;
	/**
	 * fightCount and fightCountTotal are set independently. Nothing here keeps fightCount at or
	 * below fightCountTotal.
	 */
	private int fightCount;
	private int fightCountTotal;
	private int counDown;
	private int integral;
	/**
	 * The four String fields start as null and the int fields at 0, so a read before the setters
	 * run gets null or 0.
	 */
	private String rewardBroadText;
	private String numberOneName;
	private String numberTwoName;
	private String numberThreeName;
	/**
	 * Each vocation field pairs with the name field of the same rank. Each pair is set by separate
	 * calls, so one can change without the other.
	 */
	private int numberOneVocation;
	private int numberTwoVocation;
	private int numberThreeVocation;

	public int getSelfWin() {
		return selfWin;
	}

	public void setSelfWin(int selfWin) {
		this.selfWin = selfWin;
	}

	public int getSelfLose() {
		return selfLose;
	}

	public void setSelfLose(int selfLose) {
		this.selfLose = selfLose;
	}

	public int getFightCount() {
		return fightCount;
	}

	public void setFightCount(int fightCount) {
		this.fightCount = fightCount;
	}

	public int getFightCountTotal() {
		return fightCountTotal;
	}

	public void setFightCountTotal(int fightCountTotal) {
		this.fightCountTotal = fightCountTotal;
	}

	public int getCounDown() {
		return counDown;
	}

	public void setCounDown(int counDown) {
		this.counDown = counDown;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getRewardBroadText() {
		return rewardBroadText;
	}

	public void setRewardBroadText(String rewardBroadText) {
		this.rewardBroadText = rewardBroadText;
	}

	public String getNumberOneName() {
		return numberOneName;
	}

	public void setNumberOneName(String numberOneName) {
		this.numberOneName = numberOneName;
	}

	public String getNumberTwoName() {
		return numberTwoName;
	}

	public void setNumberTwoName(String numberTwoName) {
		this.numberTwoName = numberTwoName;
	}

	public String getNumberThreeName() {
		return numberThreeName;
	}

	public void setNumberThreeName(String numberThreeName) {
		this.numberThreeName = numberThreeName;
	}

	public int getNumberOneVocation() {
		return numberOneVocation;
	}

	public void setNumberOneVocation(int numberOneVocation) {
		this.numberOneVocation = numberOneVocation;
	}

	public int getNumberTwoVocation() {
		return numberTwoVocation;
	}

	public void setNumberTwoVocation(int numberTwoVocation) {
		this.numberTwoVocation = numberTwoVocation;
	}

	public int getNumberThreeVocation() {
		return numberThreeVocation;
	}

	public void setNumberThreeVocation(int numberThreeVocation) {
		this.numberThreeVocation = numberThreeVocation;
	}

}
