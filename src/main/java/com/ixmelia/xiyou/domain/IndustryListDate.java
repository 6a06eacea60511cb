/*
 * Holds one row of the industry list: the industry's id, name, place and type, and the name and
 * level of the role that holds it. Each setter stores its argument directly, so null names and any
 * int values are kept.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * An industry (mine, temple, ...) of the diggings list, filled by IndustryListService and shown by DiggingsScreen.
 */
public class IndustryListDate implements Serializable {
	private static final long serialVersionUID = 1L;
	private int industryId;
	private String industryName;
	/**
	 * industryLoc and industryType are plain ints; this class gives them no range or meaning.
	 */
	private int industryLoc;
	private int industryType;
	private String roleName;
	private int roleLevel;

	public int getIndustryId() {
		return industryId;
	}

	public void setIndustryId(int industryId) {
		this.industryId = industryId;
	}

	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public int getIndustryLoc() {
		return industryLoc;
	}

	public void setIndustryLoc(int industryLoc) {
		this.industryLoc = industryLoc;
	}

	public int getIndustryType() {
		return industryType;
	}

	public void setIndustryType(int industryType) {
		this.industryType = industryType;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}
}
