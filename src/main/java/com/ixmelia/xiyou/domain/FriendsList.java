/*
 * Holds one friend's id, name and online flag as fields set and read one by one, with no
 * validation.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * A friend, filled by FriendsListService and shown by FriendsPaper.
 */
public class FriendsList implements Serializable {
	private static final long serialVersionUID = 1L;
	private int friendId;
	private String friendName;
	/**
	 * Stored as an int, so the setter keeps any value it is given. The class does not limit it to
	 * 0 or 1.
	 */
	private int isOnLine;

	public int getFriendId() {
		return friendId;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public int getIsOnLine() {
		return isOnLine;
	}

	public void setIsOnLine(int isOnLine) {
		this.isOnLine = isOnLine;
	}
}
