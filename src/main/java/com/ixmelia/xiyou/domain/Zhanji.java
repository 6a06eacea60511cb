/*
 * Serializable pair of strings for one battle record: its time, as text, and its content. Both
 * accessors only read or write.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 战绩
 */
public class Zhanji implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a String, so callers handle any formatting or parsing of the time.
	 */
	private String time;//时间
	private String zhanjiText;// 战绩内容

	public void setZhanjiText(String zhanjiText) {
		this.zhanjiText = zhanjiText;
	}

	public String getZhanjiText() {
		return zhanjiText;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}
}
