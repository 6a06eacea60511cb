/*
 * Holds one practice entry's id, name, type and level, each stored as its setter gives it.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A practice (xiuxian) entry, filled by GetAllXiuXianListService and shown by BedroomScreen.
 */
public class XiuXianDate implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private int type;
	/**
	 * A plain int with no bounds kept here, so zero or a negative level is stored unchanged.
	 */
	private int level;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
