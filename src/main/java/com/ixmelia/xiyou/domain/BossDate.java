/*
 * Holds one boss's data: bossNum, id, name, a one-byte type, level, bossHp, bossNowHp, bossMp,
 * bossNowMp, bossAtt, bossMgAtt, bossDefence, bossQuic, an image id and skillId as a String. The
 * accessors store and return fields unchanged, except setBossNowHp, which clamps at zero.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class BossDate implements Serializable {
	/**
	 * 角色详细数据
	 */
	private static final long serialVersionUID = 1L;
	private int bossNum;
	private int bossId;
	private String bossName;
	/**
	 * bossType is a byte, so a caller must narrow any value outside -128 to 127 before calling
	 * setBossType.
	 */
	private byte bossType;
	private int bossLevel;
	private int bossHp;
	private int bossNowHp;
	private int bossMp;
	private int bossNowMp;
	private int bossAtt;
	private int bossMgAtt;
	private int bossDefence;
	private int bossQuic;
	private int imgId;
	/**
	 * skillId is a String, unlike the int ids, and is null until set.
	 */
	private String skillId;

	public int getBossNum() {
		return bossNum;
	}

	public void setBossNum(int bossNum) {
		this.bossNum = bossNum;
	}

	public int getBossId() {
		return bossId;
	}

	public void setBossId(int bossId) {
		this.bossId = bossId;
	}

	public String getBossName() {
		return bossName;
	}

	public void setBossName(String bossName) {
		this.bossName = bossName;
	}

	public byte getBossType() {
		return bossType;
	}

	public void setBossType(byte bossType) {
		this.bossType = bossType;
	}

	public int getBossLevel() {
		return bossLevel;
	}

	public void setBossLevel(int bossLevel) {
		this.bossLevel = bossLevel;
	}

	public int getBossHp() {
		return bossHp;
	}

	public void setBossHp(int bossHp) {
		this.bossHp = bossHp;
	}

	public int getBossNowHp() {
		return bossNowHp;
	}

	public void setBossNowHp(int bossNowHp) {
		// Zero or negative values are stored as 0: setBossNowHp(-35) leaves 0, and
		// setBossNowHp(120) leaves 120. No upper bound against bossHp is applied.
		if (bossNowHp <= 0) {
			this.bossNowHp = 0;
		} else {
			this.bossNowHp = bossNowHp;
		}
	}

	public int getBossMp() {
		return bossMp;
	}

	public void setBossMp(int bossMp) {
		this.bossMp = bossMp;
	}

	public int getBossNowMp() {
		return bossNowMp;
	}

	/**
	 * Unlike setBossNowHp, this setter keeps negative values as given.
	 */
	public void setBossNowMp(int bossNowMp) {
		this.bossNowMp = bossNowMp;
	}

	public int getBossAtt() {
		return bossAtt;
	}

	public void setBossAtt(int bossAtt) {
		this.bossAtt = bossAtt;
	}

	public int getBossMgAtt() {
		return bossMgAtt;
	}

	public void setBossMgAtt(int bossMgAtt) {
		this.bossMgAtt = bossMgAtt;
	}

	public int getBossDefence() {
		return bossDefence;
	}

	public void setBossDefence(int bossDefence) {
		this.bossDefence = bossDefence;
	}

	public int getBossQuic() {
		return bossQuic;
	}

	public void setBossQuic(int bossQuic) {
		this.bossQuic = bossQuic;
	}

	public String getSkillId() {
		return skillId;
	}

	public void setSkillId(String skillId) {
		this.skillId = skillId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public int getImgId() {
		return imgId;
	}

}
