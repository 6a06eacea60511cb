/*
 * Part of the plain stand-in for the game's server (test source root): reads the payload hex of a
 * request (what follows the command byte), keeping every value read in fields.
 */
package com.ixmelia.xiyou.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class In {

	public final List<Object> fields = new ArrayList<Object>();
	private final String hex;
	private int pos;

	public In(String hex) {
		this.hex = hex == null ? "" : hex;
	}

	private long num(int chars) {
		long v = pos + chars <= hex.length() ? Long.parseUnsignedLong(hex.substring(pos, pos + chars), 16) : 0;
		pos = Math.min(hex.length(), pos + chars);
		return v;
	}

	private <T> T keep(T v) {
		fields.add(v);
		return v;
	}

	public int b() {
		return keep((int) num(2));
	}

	public int i16() {
		return keep((int) num(4));
	}

	public int i32() {
		return keep((int) num(8));
	}

	public String hex8() {
		String s = hex.substring(pos, Math.min(hex.length(), pos + 8));
		pos += s.length();
		return keep(s);
	}

	private String str(int lenChars) {
		int n = (int) num(lenChars);
		int end = Math.min(hex.length(), pos + 2 * n);
		byte[] bytes = new byte[(end - pos) / 2];
		for (int k = 0; k < bytes.length; k++)
			bytes[k] = (byte) Integer.parseInt(hex.substring(pos + 2 * k, pos + 2 * k + 2), 16);
		pos = end;
		return keep(new String(bytes, StandardCharsets.UTF_8));
	}

	public String s8() {
		return str(2);
	}

	public String s16() {
		return str(4);
	}

	public String s32() {
		return str(8);
	}

	public boolean more() {
		return pos < hex.length();
	}
}
