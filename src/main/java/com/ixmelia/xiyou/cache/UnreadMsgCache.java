package com.ixmelia.xiyou.cache;

import com.ixmelia.xiyou.domain.UnreadMsg;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：邮件缓存
 * Mails keyed by their message id. LoadThread fills it from PrivateChatService.getUnreadMsg();
 * MailScreen reads, changes and deletes entries.
 */
public class UnreadMsgCache {

	private static Map<Integer, UnreadMsg> mails = new ConcurrentHashMap<Integer, UnreadMsg>();

	public static void add(int msgId, UnreadMsg mail) {
		mails.put(msgId, mail);
	}

	public static UnreadMsg get(int msgId) {
		return mails.get(msgId);
	}

	public static void delete(int msgId) {
		mails.remove(msgId);
	}

	public static int size() {
		return mails.size();
	}

	public static Iterator<UnreadMsg> getValues() {
		return mails.values().iterator();
	}
}
