/*
 * Holds the account name and the password set by the service. Only the account has a getter; the
 * password has a setter only.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * The account of the player, filled by UserAccountService.
 */
public class UserAccountDate implements Serializable {
	private static final long serialVersionUID = 1L;
	private String account;
	private String passworld;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassworld(String passworld) {
		this.passworld = passworld;
	}
}
