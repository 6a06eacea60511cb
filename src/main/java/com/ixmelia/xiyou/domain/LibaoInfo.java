/*
 * Holds one gift pack's id, type, name and text, each set and read on its own with no checks.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A gift pack, filled by LibaoInfoService and shown by MainshowSreen.
 */
public class LibaoInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int libaoId;
	/**
	 * A plain int stored as given. The class gives its values no meaning and does not check their
	 * range.
	 */
	private int libaoType;
	private String name;
	private String text;

	public int getLibaoId() {
		return libaoId;
	}

	public void setLibaoId(int libaoId) {
		this.libaoId = libaoId;
	}

	public int getLibaoType() {
		return libaoType;
	}

	public void setLibaoType(int libaoType) {
		this.libaoType = libaoType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
