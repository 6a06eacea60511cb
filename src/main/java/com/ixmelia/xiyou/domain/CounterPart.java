/*
 * Serializable holder describing an opponent: two ids, a name, a required level, an icon value, a
 * description and two drop lists. setGoldIcon is the only setter that alters its input, clamping
 * negatives to zero. Every other setter stores its value as given.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;
import java.util.List;

/*
 * 	对手的field
 */
public class CounterPart implements Serializable{
	private static final long serialVersionUID = 1L;
	private int counterPartId;			// 对方Id
	private String counterPartName;     //对方名字
	private int limitLevel;				//限制等级
	private int goldIcon;			//对手的图标
	/**
	 * This is a separate int from counterPartId, with its own accessors. Setting one never changes
	 * the other.
	 */
	private int counterPartNumber;  // 对方当前id
	private String Discription;		// 描述
	private List<Loots> loots;		// 对方掉落
	private List<LootPets> lootPets;	//掉落宠物
	public int getGoldIcon() {
		return goldIcon;
	}
	/**
	 * The stored icon value can never go below zero, because negatives become 0. For example,
	 * setGoldIcon(-3) stores 0 and setGoldIcon(5) stores 5.
	 */
	public void setGoldIcon(int goldIcon) {
		if(goldIcon < 0){
			this.goldIcon = 0;
		}else{
			this.goldIcon = goldIcon;
		}
	}
	public int getCounterPartId() {
		return counterPartId;
	}
	public void setCounterPartId(int counterPartId) {
		this.counterPartId = counterPartId;
	}
	public String getCounterPartName() {
		return counterPartName;
	}
	public void setCounterPartName(String counterPartName) {
		this.counterPartName = counterPartName;
	}
	public int getLimitLevel() {
		return limitLevel;
	}
	public void setLimitLevel(int limitLevel) {
		this.limitLevel = limitLevel;
	}
	public List<Loots> getLoots() {
		return loots;
	}
	/**
	 * Both drop lists are kept by reference and are null until set, so callers must check before
	 * iterating.
	 */
	public void setLoots(List<Loots> loots) {
		this.loots = loots;
	}
	public List<LootPets> getLootPets() {
		return lootPets;
	}
	public void setLootPets(List<LootPets> lootPets) {
		this.lootPets = lootPets;
	}
	public String getDiscription() {
		return Discription;
	}
	public void setDiscription(String discription) {
		// The field name starts with a capital letter, so it is assigned without this.
		Discription = discription;
	}
	public int getCounterPartNumber() {
		return counterPartNumber;
	}
	public void setCounterPartNumber(int counterPartNumber) {
		this.counterPartNumber = counterPartNumber;
	}
	
}
