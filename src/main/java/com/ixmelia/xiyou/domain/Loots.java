/*
 * Pairs an item name with an int type code; only the type setter enforces a range.
 */
package com.ixmelia.xiyou.domain;

/**
 * 可寻获的物品
 */
public class Loots {

	private String lootName;

	private int LootType;

	/**
	 * Stores type as given, so a constructed Loots can hold a value outside 0 to 8 that
	 * setLootType would have turned into 0. For example, new Loots(name, 12) keeps 12.
	 */
	public Loots(String lootName, int type) {
		this.lootName = lootName;
		this.LootType = type;
	}

	public String getLootName() {
		return lootName;
	}

	public void setLootName(String lootName) {
		this.lootName = lootName;
	}

	public int getLootType() {
		return LootType;
	}

	// 超出 0~8 范围的类型按 0 处理
	public void setLootType(int lootType) {
		// The upper bound is exclusive: 8 is kept, 9 becomes 0, and -1 becomes 0.
		if (lootType >= 0 && lootType < 9) {
			this.LootType = lootType;
		} else {
			this.LootType = 0;
		}
	}
}
