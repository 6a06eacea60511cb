/*
 * Plain, non-serializable bean for a team: its id, captain id, profession type, name, member count
 * and status, filled by the six-argument constructor or the setters.
 */
package com.ixmelia.xiyou.domain;

/**
 * 队伍
 * 
 */
public class FbParty {

	/**
	 * Read through getpartyID and written through setFbID, so those two are the accessors to call
	 * for this field.
	 */
	private int partyID;// 队伍ID

	private int captainID;// 队长ID

	private int professionType;// 职业类型

	private String partyName;// 队伍名称

	private int teamNumber;// 队伍玩家数量

	/**
	 * Kept as a raw int; this class gives no meaning to its values.
	 */
	private int status;// 队伍状态

	public FbParty() {
	}

	public FbParty(int partyID, int captainId, int proType, String partyName, int teamNumber, int status) {
		this.partyID = partyID;
		this.captainID = captainId;
		this.professionType = proType;
		this.partyName = partyName;
		this.teamNumber = teamNumber;
		this.status = status;
	}

	public int getpartyID() {
		return partyID;
	}

	public void setFbID(int partyID) {
		this.partyID = partyID;
	}

	public int getCaptainID() {
		return captainID;
	}

	public void setCaptainID(int captainID) {
		this.captainID = captainID;
	}

	public int getProfessionType() {
		return professionType;
	}

	public void setProfessionType(int professionType) {
		this.professionType = professionType;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public int getTeamNumber() {
		return teamNumber;
	}

	public void setTeamNumber(int teamNumber) {
		this.teamNumber = teamNumber;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
