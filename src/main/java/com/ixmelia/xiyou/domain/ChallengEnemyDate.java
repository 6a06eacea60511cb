/*
 * Groups an EnemyDate, money and ex values, a list of EnemyPetDate, a Fight and isBiaoshi into one
 * Serializable object with plain accessors.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 挑战敌人返回数据
 *
 */
public class ChallengEnemyDate implements Serializable{

	private static final long serialVersionUID = 1L;
	private EnemyDate enemyDate;
	private int money;
	private int ex;
	/**
	 * The list setter keeps the list passed in, so later changes to that list show through
	 * getEnemyPetDate. The list is null until set.
	 */
	private List<EnemyPetDate> enemyPetDate;
	private Fight fight;
	private int isBiaoshi;
	public int getEx() {
		return ex;
	}
	public void setEx(int ex) {
		this.ex = ex;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public EnemyDate getEnemyDate() {
		return enemyDate;
	}
	public void setEnemyDate(EnemyDate enemyDate) {
		this.enemyDate = enemyDate;
	}
	public List<EnemyPetDate> getEnemyPetDate() {
		return enemyPetDate;
	}
	public void setEnemyPetDate(List<EnemyPetDate> enemyPetDate) {
		this.enemyPetDate = enemyPetDate;
	}
	public void setFight(Fight fight) {
		this.fight = fight;
	}
	public Fight getFight() {
		return fight;
	}
	public void setIsBiaoshi(int isBiaoshi) {
		this.isBiaoshi = isBiaoshi;
	}
	public int getIsBiaoshi() {
		return isBiaoshi;
	}

	
}
