package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A line of the escort log, filled by EscortLogService and shown by EscortScreen.
 */
public class EscortLog implements Serializable {
	private static final long serialVersionUID = 1L;
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
