/*
 * Serializable description of a skill: name, active or passive flag, type codes, base value,
 * description text and trigger chance, each set and read through its own accessors.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 技能信息
 * 
 *
 */
public class SkillInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String skillName;//技能名字
	/**
	 * Only 1 and 0 have a meaning. The setter stores any int, so a check such as == 1 is the only
	 * safe reading.
	 */
	private int isInitiative;//是否主动技能1为主动。0为被动
	private int skillType;//技能类型
	private int skillOutType;//技能输出类型
	/**
	 * A base figure stored as given. No level or stat scaling is applied in this class.
	 */
	private int skillValue;//技能基础数值
	private String skillText;//技能描述
	/**
	 * A plain int chance. Its scale is not fixed here and no range check applies.
	 */
	private int skillOdds;//技能触发几率
	
	
	public String getSkillName() {
		return skillName;
	}
	public int getSkillType() {
		return skillType;
	}

	public int getSkillOutType() {
		return skillOutType;
	}

	public int getSkillValue() {
		return skillValue;
	}
	public String getSkillText() {
		return skillText;
	}
	
	public void setSkillName(String skillName) {
		this.skillName = skillName;
	}
	
	public void setSkillType(int skillType) {
		this.skillType = skillType;
	}
	
	public void setSkillOutType(int skillOutType) {
		this.skillOutType = skillOutType;
	}
	
	public void setSkillValue(int skillValue) {
		this.skillValue = skillValue;
	}

	public void setSkillOdds(int skillOdds) {
		this.skillOdds = skillOdds;
	}

	public int getSkillOdds() {
		return skillOdds;
	}
	public void setSkillText(String skillText) {
		this.skillText = skillText;
	}

	public void setIsInitiative(int isInitiative) {
		this.isInitiative = isInitiative;
	}

	public int getIsInitiative() {
		return isInitiative;
	}

}
