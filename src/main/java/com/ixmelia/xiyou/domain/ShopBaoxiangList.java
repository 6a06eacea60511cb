/*
 * Serializable shop listing for a treasure chest: id, name, description, price type and price,
 * each with a plain accessor pair.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class ShopBaoxiangList implements Serializable {

	private static final long serialVersionUID = 1L;

	private int baoxiangID; // 宝箱ID
	private String baoxiangName;// 宝箱名字
	private String baoxiangText;// 宝箱描述
	/**
	 * Says which currency price is counted in. The two are stored separately, so a change to one
	 * never adjusts the other.
	 */
	private int priceType;// 宝箱价格类型
	/**
	 * Read it together with priceType. A value of 100 is 100 units of whichever currency that type
	 * names.
	 */
	private int price;// 宝箱价格

	public int getBaoxiangID() {
		return baoxiangID;
	}

	public void setBaoxiangID(int baoxiangID) {
		this.baoxiangID = baoxiangID;
	}

	public String getBaoxiangName() {
		return baoxiangName;
	}

	public void setBaoxiangName(String baoxiangName) {
		this.baoxiangName = baoxiangName;
	}

	public String getBaoxiangText() {
		return baoxiangText;
	}

	public void setBaoxiangText(String baoxiangText) {
		this.baoxiangText = baoxiangText;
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

}
