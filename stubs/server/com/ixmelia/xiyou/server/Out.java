/*
 * Part of the plain stand-in for the game's server (test source root): builds the hex of a reply
 * in the client's field widths (lower-case hex, strings as UTF-8 with a byte-count prefix).
 */
package com.ixmelia.xiyou.server;

import java.nio.charset.StandardCharsets;

public final class Out {

	private final StringBuilder sb = new StringBuilder();

	private Out num(long v, int chars) {
		String s = Long.toHexString(v);
		s = s.length() > chars ? s.substring(s.length() - chars) : s;
		for (int k = s.length(); k < chars; k++)
			sb.append('0');
		sb.append(s);
		return this;
	}

	private Out str(String s, int lenChars) {
		byte[] bytes = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
		num(bytes.length, lenChars);
		for (byte x : bytes)
			num(x & 0xff, 2);
		return this;
	}

	public Out b(int v) {
		return num(v, 2);
	}

	public Out i16(int v) {
		return num(v, 4);
	}

	public Out i32(long v) {
		return num(v, 8);
	}

	public Out i64(long v) {
		return num(v, 16);
	}

	public Out hex8(String s) {
		sb.append(s);
		return this;
	}

	public Out s8(String s) {
		return str(s, 2);
	}

	public Out s16(String s) {
		return str(s, 4);
	}

	public Out s32(String s) {
		return str(s, 8);
	}

	public Out raw(String hex) {
		sb.append(hex);
		return this;
	}

	public String toString() {
		return sb.toString();
	}
}
