package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A goods a checkpoint drops, filled by CheckpointService and shown by CheckpointIntroduce.
 */
public class CheckPointGoods implements Serializable {
	private static final long serialVersionUID = 1L;
	private int goodsId;
	private int goodsType;
	private String goodsName;

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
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
}
