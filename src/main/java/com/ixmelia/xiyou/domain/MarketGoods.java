/*
 * Serializable holder of five lists: two of ShopHot, two of ShopPotion and one of
 * ShopBaoxiangList. Each list is passed in and handed back by reference, with no copying or null
 * handling, so every field is null until its setter runs.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;
import java.util.List;

public class MarketGoods implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ShopHot> shopHot;

	/**
	 * Has the same element type as shopHot but lives in its own field. Data put in through
	 * setStoreHot is read only through getStoreHot.
	 */
	private List<ShopHot> storeHot;

	private List<ShopPotion> shopPotion;

	/**
	 * The ShopPotion counterpart of storeHot, likewise kept separate from shopPotion.
	 */
	private List<ShopPotion> storePotion;

	private List<ShopBaoxiangList> baoxiangList;

	public List<ShopHot> getShopHot() {
		return shopHot;
	}

	public void setShopHot(List<ShopHot> shopHot) {
		this.shopHot = shopHot;
	}

	public List<ShopHot> getStoreHot() {
		return storeHot;
	}

	public void setStoreHot(List<ShopHot> storeHot) {
		this.storeHot = storeHot;
	}

	public List<ShopPotion> getShopPotion() {
		return shopPotion;
	}

	public void setShopPotion(List<ShopPotion> shopPotion) {
		this.shopPotion = shopPotion;
	}

	public List<ShopPotion> getStorePotion() {
		return storePotion;
	}

	public void setStorePotion(List<ShopPotion> storePotion) {
		this.storePotion = storePotion;
	}

	public void setBaoxiangList(List<ShopBaoxiangList> baoxiangList) {
		this.baoxiangList = baoxiangList;
	}

	public List<ShopBaoxiangList> getBaoxiangList() {
		return baoxiangList;
	}

}
