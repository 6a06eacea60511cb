/*
 * Holds one chest entry as plain fields, each set and read on its own with no checks on the
 * values.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A chest the player holds, filled by BaoxiangListService and shown by BaoXiangScreen.
 */
public class BaoxiangList implements Serializable {
	/**
	 * Fixed at 1, so serialized objects stay readable as long as the fields are not changed
	 * incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String text;
	private int num;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
