/*
 * Holds one gang member's values and is filled by two different services, so the same class
 * carries both a row of the member list and the player's own entry. Each field is stored and
 * returned as given; the class neither derives one value from another nor checks any range.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A member of the gang, filled by GetAllGangMemberService and GetSelfInfoInGangService.
 */
public class GangMemberDate implements Serializable {
	private static final long serialVersionUID = 1L;
	private int memberID;
	private String memberName;
	private int memberLevel;
	private int memberContribute;
	/**
	 * Kept apart from memberContribute, and nothing here keeps the two in step, so each setter
	 * must be called on its own.
	 */
	private int memberAllContribute;
	private int memberPosition;
	private int isOnline;

	public int getMemberID() {
		return memberID;
	}

	public void setMemberID(int memberID) {
		this.memberID = memberID;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public int getMemberLevel() {
		return memberLevel;
	}

	public void setMemberLevel(int memberLevel) {
		this.memberLevel = memberLevel;
	}

	public int getMemberContribute() {
		return memberContribute;
	}

	public void setMemberContribute(int memberContribute) {
		this.memberContribute = memberContribute;
	}

	public int getMemberAllContribute() {
		return memberAllContribute;
	}

	public void setMemberAllContribute(int memberAllContribute) {
		this.memberAllContribute = memberAllContribute;
	}

	public int getMemberPosition() {
		return memberPosition;
	}

	public void setMemberPosition(int memberPosition) {
		this.memberPosition = memberPosition;
	}

	public int getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}
}
