package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A row of the consumption ranking, filled by ConsumptionListService and shown by ConsumptionListScreen.
 */
public class ElseConsumption implements Serializable {
	private static final long serialVersionUID = 1L;
	private int rank;
	private int money;
	private String name;

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
