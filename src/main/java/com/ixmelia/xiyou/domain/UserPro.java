/*
 * Serializable holder for one bag item: its name, type, required level, sell price, count, mark
 * text, item id, per-slot maximum, picture name and goods id. Each accessor only reads or writes
 * its field.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 用户包囊指定
 */
public class UserPro implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ProName;// 道具名字
	private byte ProType;// 类型
	/**
	 * A short, unlike the int count and price fields, so callers must cast into it.
	 */
	private short ProNdLevel;// 需求等级
	private int ProSell;// 出售价
	/**
	 * ProNum is the count held and ProAmount is the most one slot allows. Nothing here checks
	 * ProNum against ProAmount, so dividing items into slots is left to callers.
	 */
	private int ProNum;// 数量
	private String ProMark;
	private int ProId;// 道具ID
	private int ProAmount;// 每个格子最大数量
	private String ProPicName;// 图片名字
	private int goodsId;

	public String getProName() {
		return ProName;
	}

	public void setProName(String proName) {
		ProName = proName;
	}

	public byte getProType() {
		return ProType;
	}

	public void setProType(byte proType) {
		ProType = proType;
	}

	public String getProPicName() {
		return ProPicName;
	}

	public void setProPicName(String proPicName) {
		ProPicName = proPicName;
	}

	public int getProSell() {
		return ProSell;
	}

	public void setProSell(int proSell) {
		ProSell = proSell;
	}

	public short getProNdLevel() {
		return ProNdLevel;
	}

	public void setProNdLevel(short proNdLevel) {
		ProNdLevel = proNdLevel;
	}

	public void setProAmount(int proAmount) {
		ProAmount = proAmount;
	}

	public int getProAmount() {
		return ProAmount;
	}

	public String getProMark() {
		return ProMark;
	}

	public void setProMark(String proMark) {
		ProMark = proMark;
	}

	public void setProNum(int proNum) {
		ProNum = proNum;
	}

	public int getProNum() {
		return ProNum;
	}

	public void setProId(int proId) {
		ProId = proId;
	}

	public int getProId() {
		return ProId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public int getGoodsId() {
		return goodsId;
	}
}
