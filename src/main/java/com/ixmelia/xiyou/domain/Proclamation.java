package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A system notice, filled by ProclamationService and shown by NoticeView.
 */
public class Proclamation implements Serializable {
	private static final long serialVersionUID = 1L;
	private String notice;

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}
}
