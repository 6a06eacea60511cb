/*
 * Carries one mail: the ids of the mail and the sender, the sender's name, the text, a long time
 * value, a read flag, goods text and a type. Each field is set and read on its own, and no method
 * derives or checks anything.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A mail, filled by PrivateChatService and shown by MailScreen.
 */
public class UnreadMsg implements Serializable {
	private static final long serialVersionUID = 1L;
	private int msgId;
	private int friendId;
	private String firendName;
	private String message;
	/**
	 * Held as a long, and the class converts nothing, so its unit is whatever the setter is given.
	 */
	private long time;
	private int isRead;
	/**
	 * The goods come as one String, not a list; nothing in this class splits or parses it.
	 */
	private String goods;
	/**
	 * A plain int kept as given. The class gives its values no meaning and does not check their
	 * range.
	 */
	private int type;

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getFriendId() {
		return friendId;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	public String getFirendName() {
		return firendName;
	}

	public void setFirendName(String firendName) {
		this.firendName = firendName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	/**
	 * The flag the server sends (PrivateChatService); the same field that MailScreen reads and sets.
	 */
	public void setRead(int isRead) {
		this.isRead = isRead;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
