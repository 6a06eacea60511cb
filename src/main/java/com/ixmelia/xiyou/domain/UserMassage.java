/*
 * Carries one message: its id, the sender's id and name, the receiver's id and name, a type byte,
 * the text and a time string. Each setter stores its argument as given, and nothing is checked or
 * derived.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A chat or system message, filled by MessageService and read by the chat views.
 */
public class UserMassage implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int comeformId;
	private String comeformName;
	private int receiveId;
	private String receiveName;
	/**
	 * As a byte, the type holds only -128 to 127. The class gives the values no meaning.
	 */
	private byte msgType;
	private String msgText;
	/**
	 * Kept as a String, unlike the long times in other domain classes, so it is shown as given and
	 * never parsed here.
	 */
	private String time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getComeformId() {
		return comeformId;
	}

	public void setComeformId(int comeformId) {
		this.comeformId = comeformId;
	}

	public String getComeformName() {
		return comeformName;
	}

	public void setComeformName(String comeformName) {
		this.comeformName = comeformName;
	}

	public void setReceiveId(int receiveId) {
		this.receiveId = receiveId;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public byte getMsgType() {
		return msgType;
	}

	public void setMsgType(byte msgType) {
		this.msgType = msgType;
	}

	public String getMsgText() {
		return msgText;
	}

	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
