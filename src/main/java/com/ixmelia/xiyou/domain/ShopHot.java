/*
 * Serializable item of the point-coupon shop, holding id, name, type, quantity, price type, price
 * and description. Some fields are declared between the accessors rather than at the top.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class ShopHot implements Serializable {

	/**
	 * 点券商城
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 商品ID
	 */
	private int goodsId;
	/**
	 * 商品名称
	 */
	private String hotGoodsName;	
	/**
	 * 商品类型	 
	 */
	private byte goodsType;
	/**
	 * 商品数量
	 */
	private int  goodsgNum;
	
	
	/**
	 * The accessors keep the name goodsgNum, so the mapped property is "goodsgNum", not
	 * "goodsNum".
	 */
	public int getGoodsgNum() {
		return goodsgNum;
	}
	public void setGoodsgNum(int goodsgNum) {
		this.goodsgNum = goodsgNum;
	}
	public String getHotGoodsName() {
		return hotGoodsName;
	}
	public void setHotGoodsName(String hotGoodsName) {
		this.hotGoodsName = hotGoodsName;
	}
	/**
	 * 商品购买类型
	 */
	private byte goodsPriceType;	
	/**
	 * A byte code, so only -128 to 127 fit. It decides the currency goodsPrice is counted in.
	 */
	public byte getGoodsPriceType() {
		return goodsPriceType;
	}
	public void setGoodsPriceType(byte goodsPriceType) {
		this.goodsPriceType = goodsPriceType;
	}
	/**
	 * 商品价格
	 */
	private int goodsPrice;	
	/**
	 * An int amount with no check. It is meaningful only together with goodsPriceType.
	 */
	public int getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(int goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	/**
	 * The item type is a byte code, kept separate from the price type above.
	 */
	public byte getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(byte goodsType) {
		this.goodsType = goodsType;
	}
	/**
	 * 商品描述
	 */
	private String goodsDescribe;	
	public String getGoodsDescribe() {
		return goodsDescribe;
	}
	public void setGoodsDescribe(String goodsDescribe) {
		this.goodsDescribe = goodsDescribe;
	}
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	public int getGoodsId() {
		return goodsId;
	}
	
		
	
	
}
