package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * The goods an opened chest gives, filled by BaoxiangOpenService and shown by BaoXiangScreen.
 */
public class BaoxiangGoods implements Serializable {
	private static final long serialVersionUID = 1L;
	private String goodsName;
	private int type;
	private int goodsNum;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}
}
