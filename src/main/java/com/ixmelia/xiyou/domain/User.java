/*
 * Process-wide static strings for session and client details. Every class reads and writes the
 * same copies, with no synchronization.
 */
package com.ixmelia.xiyou.domain;

public class User {

	/**
	 * 下载文件的长度
	 */
	public static String sessiondownlen = "";

	public static String sessiondownid = "";
	/**
	 * 会话id
	 */
	public static String userid = "0";

	public static String versioncode = "";

	public static String versionName = "";

	public static String sdkversion = "";
	/**
	 * 用户角色ID
	 */
	public static String userroleid = "0";
	
	public static String nickname = "";
}
