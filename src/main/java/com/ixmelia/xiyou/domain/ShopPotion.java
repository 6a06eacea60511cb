/*
 * Serializable potion shop entry, holding id, name, type, how it adds value (shared or by level),
 * the amount and percent added, price type and price, description and quantity.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class ShopPotion implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields start with a capital letter. Setters can assign them without "this." only because
	 * each parameter begins in lowercase. A parameter renamed to match a field exactly would need
	 * "this." or the field would not change.
	 */
	private int ShopPotionId;// id
	private String ShopPotionName;// 名字
	private byte ShopPotionType;// 类型
	private byte ShopPotionValueType;// 增加类型 0 共用 1 增加等级
	/**
	 * The flat increase is kept apart from ShopPotionPercent. Nothing here combines the two or
	 * picks one of them.
	 */
	private int ShopPotionUp;// 增加数值
	/**
	 * A short, so the percent can go up to 32767. No upper limit such as 100 is enforced.
	 */
	private short ShopPotionPercent;// 增加百分比
	/**
	 * Per the field comment, 1, 2 and 3 name the currencies. Other byte values are stored
	 * unchecked.
	 */
	private byte ShopPotionPriceType;// 出售类型（1 游戏币 2 点券 3 礼卷
	private int ShopPotionPrice;// 价格
	private String potionText;// 说明
	/**
	 * Kept separate from price. A total cost, such as 3 potions at 50, must be worked out by the
	 * caller.
	 */
	private int ShopPotionNum;// 药水数量

	public int getShopPotionNum() {
		return ShopPotionNum;
	}

	public void setShopPotionNum(int shopPotionNum) {
		ShopPotionNum = shopPotionNum;
	}

	public int getShopPotionId() {
		return ShopPotionId;
	}

	public void setShopPotionId(int shopPotionId) {
		ShopPotionId = shopPotionId;
	}

	public String getShopPotionName() {
		return ShopPotionName;
	}

	public void setShopPotionName(String shopPotionName) {
		ShopPotionName = shopPotionName;
	}

	public byte getShopPotionType() {
		return ShopPotionType;
	}

	public void setShopPotionType(byte shopPotionType) {
		ShopPotionType = shopPotionType;
	}

	public void setShopPotionValueType(byte shopPotionValueType) {
		ShopPotionValueType = shopPotionValueType;
	}

	public byte getShopPotionValueType() {
		return ShopPotionValueType;
	}

	public int getShopPotionUp() {
		return ShopPotionUp;
	}

	public void setShopPotionUp(int shopPotionUp) {
		ShopPotionUp = shopPotionUp;
	}

	public short getShopPotionPercent() {
		return ShopPotionPercent;
	}

	public void setShopPotionPercent(short shopPotionPercent) {
		ShopPotionPercent = shopPotionPercent;
	}

	public byte getShopPotionPriceType() {
		return ShopPotionPriceType;
	}

	public void setShopPotionPriceType(byte shopPotionPriceType) {
		ShopPotionPriceType = shopPotionPriceType;
	}

	public int getShopPotionPrice() {
		return ShopPotionPrice;
	}

	public void setShopPotionPrice(int shopPotionPrice) {
		ShopPotionPrice = shopPotionPrice;
	}

	public String getPotionText() {
		return potionText;
	}

	public void setPotionText(String potionText) {
		this.potionText = potionText;
	}

}
