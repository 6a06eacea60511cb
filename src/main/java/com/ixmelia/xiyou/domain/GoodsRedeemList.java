/*
 * Describes one exchange offer in two halves: the goods given (type, id, name, count) and the
 * goods needed (id, name, count). Each field is set and read on its own with no checks, so an
 * offer whose name and id disagree is kept as set.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A goods exchange offer, filled by GoodsRedeemListService and shown by MainshowSreen.
 */
public class GoodsRedeemList implements Serializable {
	private static final long serialVersionUID = 1L;
	private int listId;
	private int goodsType;
	private int goodsId;
	private String goodsName;
	private int goodsNum;
	/**
	 * The needed half has no type field, unlike the given half. Only the id, name and count of
	 * what is asked for are kept.
	 */
	private int needGoodsId;
	private String needGoodsName;
	private int needGoodsNum;

	public int getListId() {
		return listId;
	}

	public void setListId(int listId) {
		this.listId = listId;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public int getNeedGoodsId() {
		return needGoodsId;
	}

	public void setNeedGoodsId(int needGoodsId) {
		this.needGoodsId = needGoodsId;
	}

	public String getNeedGoodsName() {
		return needGoodsName;
	}

	public void setNeedGoodsName(String needGoodsName) {
		this.needGoodsName = needGoodsName;
	}

	public int getNeedGoodsNum() {
		return needGoodsNum;
	}

	public void setNeedGoodsNum(int needGoodsNum) {
		this.needGoodsNum = needGoodsNum;
	}
}
