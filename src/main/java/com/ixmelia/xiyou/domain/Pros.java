/*
 * Serializable holder for a title's name, description and required level, set and read only
 * through plain accessors.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 称号
 * 
 */
public class Pros implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ProName; // 称号名
	private String ProMark; // 称号说明
	/**
	 * A short holds -32768 to 32767, so a caller with a wider int must cast it, and the value
	 * wraps when it does.
	 */
	private short ProNeedLevel;// 称号需要等级

	public String getProName() {
		return ProName;
	}

	public void setProName(String proName) {
		ProName = proName;
	}

	public String getProMark() {
		return ProMark;
	}

	public void setProMark(String proMark) {
		ProMark = proMark;
	}

	public void setProNeedLevel(short proNeedLevel) {
		ProNeedLevel = proNeedLevel;
	}

	public short getProNeedLevel() {
		return ProNeedLevel;
	}

}
