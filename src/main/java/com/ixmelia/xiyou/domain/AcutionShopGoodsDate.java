/*
 * Holds one auction-shop entry: goods type, price type, price, a pet object and an equipment
 * object, all set and read through plain accessors with no checks.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 拍卖行商店数据类
 */
public class AcutionShopGoodsDate implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 商品类型 1 是宠物 2 是灵器 3 是法器 4 是战器 5 是饰品 6 是宝石
	 */
	private int goodsType;
	/** 售价类型 1 是筑基丹 2 是仙豆 */
	private int priceType;
	/** 拍卖数量或者价格 */
	private int price;
	/** 宠物数据 */
	private UserPet pet;
	/**
	 * Nothing here ties pet or equip to goodsType. Both stay null until set, and the setters keep
	 * the object passed in, not a copy.
	 */
	private EquipDate equip;

	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public UserPet getPet() {
		return pet;
	}

	public void setPet(UserPet pet) {
		this.pet = pet;
	}

	public EquipDate getEquip() {
		return equip;
	}

	public void setEquip(EquipDate equip) {
		this.equip = equip;
	}

}
