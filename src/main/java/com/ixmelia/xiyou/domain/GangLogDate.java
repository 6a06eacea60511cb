package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A line of the gang log, filled by GetGangLogService and shown by GangLog.
 */
public class GangLogDate implements Serializable {
	private static final long serialVersionUID = 1L;
	private int messageId;
	private String message;
	private long messageTime;

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(long messageTime) {
		this.messageTime = messageTime;
	}
}
