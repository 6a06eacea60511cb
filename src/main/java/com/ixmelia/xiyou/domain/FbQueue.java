package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A queue of a dungeon (fb), built by GetFbQueueService and shown by TollgateScreen.
 */
public class FbQueue implements Serializable {
	private static final long serialVersionUID = 1L;
	private int queueID;
	private String queueName;

	public FbQueue(int queueID, String queueName) {
		this.queueID = queueID;
		this.queueName = queueName;
	}

	public int getQueueID() {
		return queueID;
	}

	public String getQueueName() {
		return queueName;
	}
}
