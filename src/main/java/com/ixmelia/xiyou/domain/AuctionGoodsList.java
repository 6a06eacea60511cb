/*
 * Holds one auction item as listed: name, image id, price, remaining time, listing state, goods
 * type, currency type and goods id. Each accessor stores and returns its field unchanged.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class AuctionGoodsList implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 拍卖行主界面商品数据类
	 */
	/** 商品名字 */
	private String goodsName;
	/** 商品图片的ID */
	private int imageId;
	/** 商品价格 */
	private int goodsPrice;
	/** 商品剩余拍卖时间 */
	private int lastTime;
	/** 商品是否在拍卖 1为上架，2为下架 */
	private int isPaimai;
	/** 商品类型 1为房子宝石，2为装备部位，3为宝物，4为仙器,5为法宝，6为饰品， */
	private int goodsType;
	/** 商品的货币种类 1为筑基丹，2为仙豆 */
	private int priveType;
	/** 商品的ID */
	private int goodsId;

	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public int getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(int goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public int getLastTime() {
		return lastTime;
	}

	public void setLastTime(int lastTime) {
		this.lastTime = lastTime;
	}

	public int getIsPaimai() {
		return isPaimai;
	}

	public void setIsPaimai(int isPaimai) {
		this.isPaimai = isPaimai;
	}

	/**
	 * The price-type accessors are named setPriceType/getPriceType but use the field priveType, so
	 * a search for a priceType field finds nothing.
	 */
	public void setPriceType(int priveType) {
		this.priveType = priveType;
	}

	public int getPriceType() {
		return priveType;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public int getGoodsId() {
		return goodsId;
	}
}
