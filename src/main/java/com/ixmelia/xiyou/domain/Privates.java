/*
 * Non-serializable bean for one servant record: ids, name, profession, level, a money type with an
 * amount, whereFbId and a failure result. A helper turns the money type into a display label.
 */
package com.ixmelia.xiyou.domain;

public class Privates {

	private int privatesId;// 奴仆Id

	private int figureId;// 主人physicalId

	private String privatesName;// 奴仆名字

	private int professionl;// 职业

	private int privatesLevel;// 奴仆等级

	/**
	 * Read by StrMoneyType, which recognises only the values 1 and 2.
	 */
	private int moneyType;// 货币类型

	/**
	 * A plain int whose currency follows moneyType.
	 */
	private int money;// 钱

	private int whereFbId;

	/**
	 * Not set by the constructor, so it starts at 0 until setFailResult runs.
	 */
	private int failResult;

	/**
	 * Takes eight values; level fills privatesLevel, and failResult is left at its default.
	 */
	public Privates(int privatesId, int figureId, String privatesName, int professionl, int level, int moneyType,
			int money, int whereFbId) {
		this.privatesId = privatesId;
		this.figureId = figureId;
		this.privatesName = privatesName;
		this.professionl = professionl;
		this.privatesLevel = level;
		this.moneyType = moneyType;
		this.money = money;
		this.whereFbId = whereFbId;
	}

	public int getPrivatesId() {
		return privatesId;
	}

	public void setPrivatesId(int privatesId) {
		this.privatesId = privatesId;
	}

	public int getFigureId() {
		return figureId;
	}

	public void setFigureId(int figureId) {
		this.figureId = figureId;
	}

	public String getPrivatesName() {
		return privatesName;
	}

	public void setPrivatesName(String privatesName) {
		this.privatesName = privatesName;
	}

	public int getProfessionl() {
		return professionl;
	}

	public void setProfessionl(int professionl) {
		this.professionl = professionl;
	}

	public int getPrivatesLevel() {
		return privatesLevel;
	}

	public void setPrivatesLevel(int privatesLevel) {
		this.privatesLevel = privatesLevel;
	}

	public int getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(int moneyType) {
		this.moneyType = moneyType;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getWhereFbId() {
		return whereFbId;
	}

	public void setWhereFbId(int whereFbId) {
		this.whereFbId = whereFbId;
	}

	public int getFailResult() {
		return failResult;
	}

	public void setFailResult(int failResult) {
		this.failResult = failResult;
	}

	/**
	 * Builds the label from the moneyType field. A value of 1 gives 银币 and 2 gives 元宝. Any other
	 * value, including the default 0, returns the empty string the method starts with.
	 */
	public String StrMoneyType(int moeyType) {
		String str = "";
		if (moneyType == 1) {
			str = "银币";
		} else if (moneyType == 2) {
			str = "元宝";
		}
		return str;
	}
}
