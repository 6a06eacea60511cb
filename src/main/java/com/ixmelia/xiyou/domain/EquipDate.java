/*
 * Serializable holder for one piece of equipment: two ids, a name, a description, an image id, a
 * level, a grade, a type, a strengthen level, extra-attribute text, five stats, a worn flag, a
 * sell price and duanzZao. Several fields are byte or short, so callers cast wider ints into them
 * and out-of-range values wrap. All setters store values as given, with no checks.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/*
 *装备类数据主体
 */
public class EquipDate implements Serializable{
	/**
	 * Default serialization matches fields by name. Renaming a field such as EquipName would leave
	 * it at its default when older streams are read, even with this fixed id.
	 */
	private static final long serialVersionUID = 1L;
	private int equipId;      				//装备id
	private int goodsId;					//角色装备表id
	/**
	 * A byte holds -128 to 127. Casting 200 to byte before calling the setter stores -56.
	 */
	private byte equipStrengthen;			//装备强化等级
	private String EquipName; 				//装备名字
	private String subJoin;                 //额外属性
	private int equipImgId;				   	//图片id
	private String EquipText;	       		//装备描述
	private byte EquipRoleType;      		//骑乘属性
	/**
	 * Level and grade are shorts, holding -32768 to 32767. Larger values wrap when cast.
	 */
	private short EquiLevel;       	  		//等级
	private short EquipCaste;      	 		//阶别
	private byte EquiType;		   	 		//物品属性
	private int EquipAttack;       	        //物理攻击
	private int EquipMgattack;      		//法术攻击
	private int EquipDefence;       		//防御
	private int EquipTizhi;        	 		//体质
	private int EquipQuick;        	  		//速度
	/**
	 * The flag is a byte rather than a boolean, and the meaning of each value is fixed by the code
	 * that sets it.
	 */
	private byte EquiOn; 		   	 		//穿戴/卸下
	private int sellMoney;					//出售价格
	/**
	 * duanzZao is an int with its own plain accessors and takes no part in the other fields.
	 */
	private int duanzZao;
	
	public int getGoodsId() {
		return goodsId;
	}
	public int getEquipId() {
		return equipId;
	}
	public String getEquipName() {
		return EquipName;
	}
	public byte getEquipRoleType() {
		return EquipRoleType;
	}
	public short getEquiLevel() {
		return EquiLevel;
	}
	public short getEquipCaste() {
		return EquipCaste;
	}
	public byte getEquiType() {
		return EquiType;
	}
	public int getEquipAttack() {
		return EquipAttack;
	}
	public int getEquipMgattack() {
		return EquipMgattack;
	}
	public int getEquipDefence() {
		return EquipDefence;
	}
	public int getEquipTizhi() {
		return EquipTizhi;
	}
	public int getEquipQuick() {
		return EquipQuick;
	}
	public byte getEquipStrengthen() {
		return equipStrengthen;
	}
	public String getSubJoin() {
		return subJoin;
	}
	public byte getEquiOn() {
		return EquiOn;
	}
	public int getEquipImgId() {
		return equipImgId;
	}
	public String getEquipText() {
		return EquipText;
	}
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	public void setEquipId(int equipId) {
		this.equipId = equipId;
	}
	public void setEquipName(String equipName) {
		EquipName = equipName;
	}
	public void setEquipRoleType(byte equipRoleType) {
		EquipRoleType = equipRoleType;
	}
	/**
	 * The accessor names follow the field names, so setEquiLevel writes EquiLevel and
	 * setEquipCaste writes EquipCaste.
	 */
	public void setEquiLevel(short equiLevel) {
		EquiLevel = equiLevel;
	}
	public void setEquipCaste(short equipCaste) {
		EquipCaste = equipCaste;
	}
	public void setEquiType(byte equiType) {
		EquiType = equiType;
	}
	public void setEquipAttack(int equipAttack) {
		EquipAttack = equipAttack;
	}
	public void setEquipMgattack(int equipMgattack) {
		EquipMgattack = equipMgattack;
	}
	public void setEquipDefence(int equipDefence) {
		EquipDefence = equipDefence;
	}
	public void setEquipTizhi(int equipTizhi) {
		EquipTizhi = equipTizhi;
	}
	public void setEquipQuick(int equipQuick) {
		EquipQuick = equipQuick;
	}
	public void setEquipStrengthen(byte equipStrengthen) {
		this.equipStrengthen = equipStrengthen;
	}
	public void setSubJoin(String subJoin) {
		this.subJoin = subJoin;
	}
	public void setEquiOn(byte equiOn) {
		EquiOn = equiOn;
	}
	public void setEquipImgId(int equipImgId) {
		this.equipImgId = equipImgId;
	}
	public void setEquipText(String equipText) {
		EquipText = equipText;
	}
	public void setSellMoney(int sellMoney) {
		this.sellMoney = sellMoney;
	}
	public int getSellMoney() {
		return sellMoney;
	}
	public void setDuanzZao(int duanzZao) {
		this.duanzZao = duanzZao;
	}
	public int getDuanzZao() {
		return duanzZao;
	}
	
	

}
