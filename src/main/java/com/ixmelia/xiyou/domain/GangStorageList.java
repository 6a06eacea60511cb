/*
 * Serializable entry for one stored item: a goods id, an equipment name and id, and the
 * contribution amount asked for it.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * There is no constructor, so every id and the contribution start at 0 and the name at null until
 * set.
 */
public class GangStorageList implements Serializable
{

    private static final long serialVersionUID = 1L;
    
    private int goodsId;//商品id
    
    private String equipName;//商品名字
    
    private int equipId;//装备ID

	/**
	 * A plain int with no range check; any value, including a negative one, is stored as given.
	 */
	private int needContribution;//索要贡献

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getEquipName() {
		return equipName;
	}

	public void setEquipName(String equipName) {
		this.equipName = equipName;
	}

	public void setEquipId(int equipId) {
		this.equipId = equipId;
	}

	public int getEquipId() {
		return equipId;
	}

	public void setNeedContribution(int needContribution) {
		this.needContribution = needContribution;
	}

	public int getNeedContribution() {
		return needContribution;
	}

}
