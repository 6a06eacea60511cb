/*
 * Static conversions between strings, hex text, byte arrays, numbers, dotted IPv4 addresses and
 * compact time stamps. The hex padding helpers throw HRUtilException on overflow. The byte helpers
 * read and write big-endian, so shortintToBytes and bytesToShortint invert each other, as do
 * hexStringToBytes and bytesToHexstring for well-formed even-length input.
 */
package com.ixmelia.xiyou.utils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 公用工具类，提供通用的转换方法集合
 * 
 */
public class HRUtils {
	

	/**
	 * 字符串转16进制的字符串输出
	 * 
	 * @param s
	 * @return
	 */
	public static String strToHexString(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			// Each char's hex is appended without padding, so "AB" gives "4142" but a char below
			// 0x10 adds one digit, e.g. tab gives "9".
			String s4 = Integer.toHexString(s.charAt(i));
			sb.append(s4);
		}
		return sb.toString();

	}

	/**
	 * 字符串转16进制的字符串输出
	 * 
	 * @param s
	 * @param pad
	 *            字符串转成16进制后不足的位数补0到指定位数
	 * @return
	 */
	public static String strToHexString(String s, int pad) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			String s4 = Integer.toHexString(s.charAt(i));
			sb.append(s4);
		}
		// Zeros are only prepended; a result already longer than pad is returned as is.
		for (int i = sb.toString().length(); i < pad; i++) {
			sb.insert(0, "0");
		}
		return sb.toString();

	}

	/**
	 * 长整形数转换成16进制
	 * 
	 * @param dec
	 * @return 16进制的字符串
	 */
	public static String longToHexString(long dec, int padnum)
			throws HRUtilException {
		StringBuffer sb = new StringBuffer();
		try {
			sb.append(Long.toHexString(dec));
			// Negative values come out in two's complement, all 16 digits. For example, 255 with
			// padnum 4 gives "00ff", and with padnum 1 it throws.
			if (sb.length() > padnum) {
				throw new HRUtilException("long2HexString(): 转换数据失败,DEC:"
						+ String.valueOf(dec));
			} else {
				for (int i = sb.toString().length(); i < padnum; i++) {
					sb.insert(0, "0");
				}
			}

		} catch (Exception ex) {
			// The length-overflow exception thrown above is also caught here and rewrapped, so the
			// caller sees this message with the inner message appended.
			throw new HRUtilException("long2HexString(): 转换数据失败", ex);
		}
		return sb.toString();
	}

	/**
	 * 浮点数转换成16进制
	 * 
	 * @param dec
	 * @return 16进制的字符串
	 */
	public static String floatToHexString(float dec, int padnum)
			throws HRUtilException {
		StringBuffer sb = new StringBuffer();
		try {
			// The length check and zero padding apply to the hex-float text, such as "0x1.0p0" for
			// 1.0f, not to raw bits.
			sb.append(Float.toHexString(dec));
			if (sb.length() > padnum) {
				throw new HRUtilException("float2HexString(): 转换数据失败,DEC:"
						+ String.valueOf(dec));
			} else {
				for (int i = sb.toString().length(); i < padnum; i++) {
					sb.insert(0, "0");
				}
			}

		} catch (Exception ex) {
			throw new HRUtilException("float2HexString(): 转换数据失败", ex);
		}
		return sb.toString();
	}

	/**
	 * 整形数转换成16进制
	 * 
	 * @param dec
	 * @return 16进制的字符串
	 */
	public static String intToHexString(int dec, int padnum)
			throws HRUtilException {
		StringBuffer sb = new StringBuffer();
		try {
			// Negative ints give all 8 digits, e.g. -1 gives "ffffffff", so padnum must be at
			// least 8 for them.
			sb.append(Integer.toHexString(dec));
			if (sb.length() > padnum) {
				throw new HRUtilException("int2HexString(): 转换数据失败,DEC:"
						+ String.valueOf(dec));
			} else {
				for (int i = sb.toString().length(); i < padnum; i++) {
					sb.insert(0, "0");
				}
			}

		} catch (Exception ex) {
			throw new HRUtilException("int2HexString(): 转换数据失败", ex);
		}
		return sb.toString();
	}

	/**
	 * 字符串自动补0
	 * 
	 * @param str
	 *            原字符串
	 * @param len
	 *            自动补0后的长度
	 * @return
	 */
	public static String strPaddingLen(String str, int len) {
		StringBuffer sb = new StringBuffer(str);
		for (int i = str.length(); i < len; i++) {
			sb.insert(0, "0");
		}
		return sb.toString();
	}

	/**
	 * 将日期转换成指定格式的字符串，比如yyyyMMddDDHHmmssS
	 * 
	 * @param date
	 *            要转换的日期
	 * @param format
	 *            指定格式
	 * @return 符合条件的字符串
	 * @throws HRUtilException
	 */
	public static String dateToStr(Date date, String format)
			throws HRUtilException {
		try {
			// A new formatter is built on each call. Any failure in the pattern or in formatting
			// is rethrown with the original exception's text appended.
			SimpleDateFormat sf = new SimpleDateFormat(format);
			return sf.format(date);
		} catch (Exception ex) {
			throw new HRUtilException("date2Str()" + ex);
		}
	}

	/**
	 * 字符转化为16进制字节
	 * 
	 * @param c
	 *            要转化的字符
	 * @return 对应的16进制字节
	 */
	public static byte charToByte(char c) {
		// 取值1-9时的字节数
		if (c >= '1' && c <= '9')
			return (byte) (c - '0');
		else if (c >= 'A' && c <= 'F')
			return (byte) (c - 'A' + 10);
		else if (c >= 'a' && c <= 'f')
			return (byte) (c - 'a' + 10);
		else
			return (byte) 0x00;
	}

	/**
	 * 将16进制字串转化为byte数组（如8A->0X8A）
	 * 
	 * @param s
	 *            要转化的字符串
	 * @return 转化后的byte数组
	 */
	public static byte[] hexStringToBytes(String s) {
		// An odd trailing character is ignored, and no whitespace is allowed between digit pairs.
		int len = s.length() / 2;
		byte out[] = new byte[len];
		for (int i = 0; i < len; i++) {// 不允许有空格
			char ch = s.charAt(i * 2);
			char cl = s.charAt(i * 2 + 1);
			// charToByte maps non-hex characters to 0 without error; '0' also lands in that
			// branch, which gives the right value.
			byte bh = charToByte(ch);
			byte bl = charToByte(cl);
			// "8A" gives 8*16+10 = 138, which the cast stores as byte -118, i.e. 0x8A.
			int it = bh * 16 + bl;
			byte b = (byte) it;
			out[i] = b;
		}
		return out;
	}

	/**
	 * 将16进制字串按指定字符集转化为string
	 * 
	 * @param s
	 * @return
	 */
	public static String hexStringToString(String s, String charset) {
		String ret = null;
		try {
			byte b[] = hexStringToBytes(s);
			ret = new String(b, charset);
		} catch (UnsupportedEncodingException e) {

		}
		// Returns null when the charset name is not supported, since that exception is swallowed.
		return ret;
	}

	/**
	 * 将byte数组转换成16进制字符串
	 * 
	 * @param byt
	 * @return
	 */
	public static String bytesToHexstring(byte[] byt) {
		int len = byt.length;
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < len; i++) {
			// Masking with 0xFF stops sign extension, and single digits get a leading zero:
			// (byte)-1 gives "ff" and 5 gives "05".
			String one = Integer.toHexString(byt[i] & 0xFF);
			if (one.length() < 2) {
				ret.append("0");
				ret.append(one);
			} else {
				ret.append(one);
			}
		}
		return ret.toString();
	}

	/**
	 * 将byte的前两个字节转换成short int型
	 * 
	 * @param byt
	 * @return
	 */
	public static short bytesToShortint(byte[] byt) {
		short ret = 0;
		if (byt.length >= 2) {
			// Reads big-endian, so {0x12, 0x34} gives 4660; an array shorter than 2 gives 0.
			ret = (short) (((byt[0] & 0xff) << 8) | ((byt[1] & 0xff)));
		}
		return ret;
	}

	/**
	 * 将byte的前四个字节（长度为2时取两个字节）转换成int型
	 * 
	 * @param byt
	 * @return
	 */
	public static int bytesToInt(byte[] byt) {
		int tmp = 0;
		if (byt.length >= 4) {
			tmp = ((byt[0] & 0xff) << 24) | ((byt[1] & 0xff) << 16)
					| ((byt[2] & 0xff) << 8) | ((byt[3] & 0xff));
			return tmp;
		} else if (byt.length == 2) {
			// An array of exactly 2 bytes is read as unsigned: {0xFF, 0xFF} is short -1, which
			// plus 65536 is 65535. Lengths 0, 1 and 3 return 0.
			tmp = bytesToShortint(byt);
			if (tmp < 0)
				tmp = tmp + 65536;
		}
		return tmp;
	}

	/**
	 * 将short int型转换成byte[]
	 * 
	 * @param in
	 * @return
	 */
	public static byte[] shortintToBytes(short in) {
		byte[] ret = new byte[2];
		ret[0] = (byte) ((in >> 8) & 0xFF);
		ret[1] = (byte) (in & 0xFF);
		return ret;
	}

	/**
	 * 将DOUBLE型转换成HEX字串
	 * 
	 * @param d
	 * @return
	 */
	public static String doubleToHexString(double d) {
		String hexs = null;
		hexs = Double.toHexString(d);
		return hexs;
	}

	/**
	 * 将字串转换成double型
	 * 
	 * @param str
	 * @return
	 */
	public static double HexStringTodouble(String str) {
		// Double.parseDouble accepts the hex-float text from doubleToHexString, so the two
		// round-trip.
		return Double.parseDouble(str);
	}

	public static long ip2long(String ip) {
		String[] ips = ip.split("[.]");
		long num = 16777216L * Long.parseLong(ips[0]) + 65536L
				* Long.parseLong(ips[1]) + 256 * Long.parseLong(ips[2])
				+ Long.parseLong(ips[3]);
		return num;
	}

	public static String long2ip(long ipLong) {
		// Intended for values from ip2long in 0..2^32-1; each octet is inserted at the front, so
		// the lowest byte ends up last.
		long[] mask = { 0x000000FF, 0x0000FF00, 0x00FF0000, 0xFF000000 };
		StringBuffer ipInfo = new StringBuffer();
		long num = 0;
		for (int i = 0; i < 4; i++) {
			num = (ipLong & mask[i]) >> (i * 8);
			if (i > 0)
				ipInfo.insert(0, ".");
			ipInfo.insert(0, Long.toString(num, 10));
		}
		return ipInfo.toString();
	}

	/**
	 * 转换成年月日时分秒各一字节的时间格式
	 * 
	 * @param time
	 * @return
	 */
	public static byte[] change2RaceTime(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		// Uses the default time zone. Bytes hold year minus 2000, the 1-based month, day, hour,
		// minute and second.
		int year = cal.get(Calendar.YEAR) - 2000;
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minu = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		byte receiveTime[] = new byte[6];
		for (int i = 0; i < receiveTime.length; i++) {
			receiveTime[i] = 0x00;
		}
		receiveTime[0] = (byte) year;
		receiveTime[1] = (byte) month;
		receiveTime[2] = (byte) day;
		receiveTime[3] = (byte) hour;
		receiveTime[4] = (byte) minu;
		receiveTime[5] = (byte) sec;
		return receiveTime;
	}

	public static String getRaceTime(long time) {
		String resultTime = "";
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		
		int year = cal.get(Calendar.YEAR) - 2000;
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minu = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		StringBuffer buf = new StringBuffer();
		// Each of the six fields is zero-padded to two digits, giving a 12-character yyMMddHHmmss
		// string.
		if (year < 10) {
			buf.append("0");
		}
		buf.append(year);
		if (month < 10) {
			buf.append("0");
		}
		buf.append(month);
		if (day < 10) {
			buf.append("0");
		}
		buf.append(day);

		if (hour < 10) {
			buf.append("0");
		}
		buf.append(hour);

		if (minu < 10) {
			buf.append("0");
		}
		buf.append(minu);
		if (sec < 10) {
			buf.append("0");
		}
		buf.append(sec);
		resultTime = buf.toString();
		return resultTime;
	}

	public static List<Integer> int2List(int integer[]) {
		List<Integer> intList = new ArrayList<Integer>();
		// Each element is boxed into a new mutable list.
		for (int i : integer) {
			intList.add(i);
		}
		return intList;
	}

}
