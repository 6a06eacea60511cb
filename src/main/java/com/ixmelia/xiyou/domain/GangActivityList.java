/*
 * Carries one gang task as a set of fields. The service fills each field through its setter, and
 * the view reads the ones that have getters. Nothing is derived or checked inside the class, so
 * callers must work out progress toward the needed count themselves.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A gang task, filled by GangActivityService and shown by GangActivite.
 */
public class GangActivityList implements Serializable {
	private static final long serialVersionUID = 1L;
	private int activityId;
	private String activityTitle;
	private String body;
	private int needProsId;
	private String needProsName;
	private int needProsNum;
	/**
	 * No check ties this to needProsNum, so a held count above or below the need is stored
	 * unchanged.
	 */
	private int havaProsNum;
	private int value;
	private int state;

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setNeedProsId(int needProsId) {
		this.needProsId = needProsId;
	}

	public void setNeedProsName(String needProsName) {
		this.needProsName = needProsName;
	}

	public int getNeedProsNum() {
		return needProsNum;
	}

	public void setNeedProsNum(int needProsNum) {
		this.needProsNum = needProsNum;
	}

	public int getHavaProsNum() {
		return havaProsNum;
	}

	public void setHavaProsNum(int havaProsNum) {
		this.havaProsNum = havaProsNum;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
