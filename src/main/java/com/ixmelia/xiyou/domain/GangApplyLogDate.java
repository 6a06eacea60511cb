/*
 * Serializable record of one application message: its id, the applying role's id, name, profession
 * and level, and a timestamp.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * No constructor is declared, so a new instance holds zeros and a null name until the setters run.
 */
public class GangApplyLogDate  implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int messageID;
	
	private int roleId;
	
	private String roleName;
	
	private int roleProfession;
	
	private int roleLevel;
	
	/**
	 * Held as a long with no conversion, so it keeps whatever unit the writer used.
	 */
	private long messageTime;

	public int getMessageID() {
		return messageID;
	}

	public void setMessageID(int messageID) {
		this.messageID = messageID;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleProfession() {
		return roleProfession;
	}

	public void setRoleProfession(int roleProfession) {
		this.roleProfession = roleProfession;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public long getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(long messageTime) {
		this.messageTime = messageTime;
	}
	
	
}
