/*
 * Serializable reward item of a task, holding the goods' name, count and type code.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class TaskRewardGoods implements Serializable {

	/**
	 * 任务奖励物品
	 */
	private static final long serialVersionUID = 1L;
	private String goodsName;
	private int goodsNum;
	/**
	 * An int code, separate from goodsNum. Any value is stored unchanged.
	 */
	private int goodsType;
	public String getGoodsName() {
		return goodsName;
	}
	public int getGoodsNum() {
		return goodsNum;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}
	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}
	public int getGoodsType() {
		return goodsType;
	}
	
	
}
