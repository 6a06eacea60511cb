package com.ixmelia.xiyou.cache;

import com.ixmelia.xiyou.domain.UserMassage;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：全局聊天信息缓存
 * Messages keyed by their id. MessageThread writes while the chat views iterate on other threads,
 * so a concurrent map is used; an iterator never fails on a concurrent change.
 */
public class MsgAllCache {

	private static Map<Integer, UserMassage> msgs = new ConcurrentHashMap<Integer, UserMassage>();

	public static void add(int id, UserMassage msg) {
		msgs.put(id, msg);
	}

	public static void clear() {
		msgs.clear();
	}

	public static int size() {
		return msgs.size();
	}

	public static Iterator<UserMassage> getValues() {
		return msgs.values().iterator();
	}
}
