/*
 * Serializable holder for a monthly spending ranking: the viewer's own position, amount and gap to
 * the entry above, an announcement text, and a list of other entries. All of these are set and
 * read through plain accessors.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 消费记录
 */
public class ConsumptionList implements Serializable {
	private static final long serialVersionUID = 1L;
	private int selfNum;		    //自己的排名
	private int selfMoney;	        //自己的月消费金额
	/**
	 * Stored as given; nothing in this class derives it from selfMoney or from the list.
	 */
	private int differMoney; 	    //与前一名的差距
	private String message;			//公告
	/**
	 * Kept by reference; it is null until set and must hold serializable elements for this object
	 * to serialize.
	 */
	private List<ElseConsumption> elseConsumption;
	public int getSelfNum() {
		return selfNum;
	}
	public void setSelfNum(int selfNum) {
		this.selfNum = selfNum;
	}
	public int getSelfMoney() {
		return selfMoney;
	}
	public void setSelfMoney(int selfMoney) {
		this.selfMoney = selfMoney;
	}
	public int getDifferMoney() {
		return differMoney;
	}
	public void setDifferMoney(int differMoney) {
		this.differMoney = differMoney;
	}
	public List<ElseConsumption> getElseConsumption() {
		return elseConsumption;
	}
	public void setElseConsumption(List<ElseConsumption> elseConsumption) {
		this.elseConsumption = elseConsumption;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMessage() {
		return message;
	}

}
