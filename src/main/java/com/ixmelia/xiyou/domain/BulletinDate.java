/*
 * Holds one announcement's title, body and time, all as Strings. The time is kept as text, and
 * this class does no formatting or parsing of it. Every field is null until set.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 游戏公告内容数据类
 */
public class BulletinDate implements Serializable {

	private static final long serialVersionUID = 1L;
	private String bulletinTitle;
	private String bulletinBody;
	private String bulletinTime;

	public String getBulletinTitle() {
		return bulletinTitle;
	}

	public void setBulletinTitle(String bulletinTitle) {
		this.bulletinTitle = bulletinTitle;
	}

	public String getBulletinBody() {
		return bulletinBody;
	}

	public void setBulletinBody(String bulletinBody) {
		this.bulletinBody = bulletinBody;
	}

	public String getBulletinTime() {
		return bulletinTime;
	}

	public void setBulletinTime(String bulletinTime) {
		this.bulletinTime = bulletinTime;
	}
}
