package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A member of a party, built by GetSiglePartyService and shown by MyTeamScreen and ZhenXing.
 */
public class TeamMember implements Serializable {
	private static final long serialVersionUID = 1L;
	private int memberId;
	private String memberName;
	private int memberLevel;
	private int memberProfession;
	private int memberState;
	private int memberLoc;
	private int isReady;

	public TeamMember(int memberId, String memberName, int memberLevel, int memberProfession,
			int memberState, int memberLoc, int isReady) {
		this.memberId = memberId;
		this.memberName = memberName;
		this.memberLevel = memberLevel;
		this.memberProfession = memberProfession;
		this.memberState = memberState;
		this.memberLoc = memberLoc;
		this.isReady = isReady;
	}

	public int getMemberId() {
		return memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public int getMemberLevel() {
		return memberLevel;
	}

	public int getMemberProfession() {
		return memberProfession;
	}

	public int getMemberState() {
		return memberState;
	}

	public int getMemberLoc() {
		return memberLoc;
	}

	public int getIsReady() {
		return isReady;
	}

	/**
	 * The label of a party slot, as SingleParty.getLocStr gives it: 2, 4 and 6 have one, any other slot "".
	 */
	public String getLocStr(int Loc){
		return new SingleParty().getLocStr(Loc);
	}
}
