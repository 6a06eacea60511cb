/*
 * Serializable record of one item stack, made up of a name, a count and an icon string, set
 * through the three-argument constructor or the setters.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class FbGoods implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String goodsName;// 物品名字
	
	/**
	 * A short, filled from the constructor's goodsCount parameter, so counts above 32767 cannot be
	 * stored.
	 */
	private short goodsNum;// 物品数量
	
	private String goodsFigure;// 物品图标
			
	public FbGoods() {
	}
	
	public FbGoods(String goodsName,short goodsCount,String goodsFigure) {
		this.goodsName = goodsName;
		this.goodsNum = goodsCount;
		this.goodsFigure = goodsFigure;
	}


	public String getGoodsName() {
		return goodsName;
	}



	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}



	public short getGoodsNum() {
		return goodsNum;
	}



	public void setGoodsNum(short goodsNum) {
		this.goodsNum = goodsNum;
	}



	public String getGoodsFigure() {
		return goodsFigure;
	}



	public void setGoodsFigure(String goodsFigure) {
		this.goodsFigure = goodsFigure;
	}
	
	
	
	
	
	
}
