/*
 * Serializable entry of the master-and-apprentice message board, giving the poster's id, name,
 * profession code and level along with the message text.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 师徒留言板
 * 
 *
 */
public class ShituMessageDate implements Serializable {

	private static final long serialVersionUID = 1L;

	private int roleId;//留言玩家ID
	private String roleName;//留言玩家名字
	/**
	 * A raw int code. This class does not map it to a profession name.
	 */
	private int roleZhiye;//留言玩家职业
	private int roleLevel;//留言玩家等级
	/**
	 * No length limit or trimming is applied here. The text is kept exactly as set.
	 */
	private String message;//留言信息
	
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
	public int getRoleZhiye() {
		return roleZhiye;
	}
	public void setRoleZhiye(int roleZhiye) {
		this.roleZhiye = roleZhiye;
	}
	public int getRoleLevel() {
		return roleLevel;
	}
	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	

}
