package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * The version check answer, filled by CheckVersionService and read by LoginScreen.
 */
public class CheckVersion implements Serializable {
	private static final long serialVersionUID = 1L;
	private byte isUpdate;
	private String uri;

	public byte getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(byte isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
