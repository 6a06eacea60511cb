/*
 * Holds one goods item from an opened gift pack as plain fields. Each setter stores its value as
 * it is, and nothing is derived.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A goods of an opened gift pack, filled by LibaoService and shown by MainshowSreen.
 */
public class LibaoGoods implements Serializable {
	private static final long serialVersionUID = 1L;
	private int goodsId;
	private String goodsName;
	private int goodsType;
	/**
	 * An int count with no lower bound enforced here, so zero or a negative number is stored as
	 * given.
	 */
	private int goodsNum;

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}
}
