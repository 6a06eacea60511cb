/*
 * Requests payment parameters and unpacks the hex-encoded reply into a payment object. getParams
 * builds the upmsg request from session fields of User, send returns the reply line, and
 * getPaymentParams reads it left to right, cutting fixed-width hex numbers and length-prefixed
 * byte strings.
 */
package com.ixmelia.xiyou.conn;

import com.dorrevik.to.DorrevikPaymentTO;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class PaymentConnect {

	/**
	 * Kept between calls: a reply that is not parsed returns whatever an earlier call stored, or
	 * null.
	 */
	DorrevikPaymentTO payment = null;
	public DorrevikPaymentTO getPaymentParams() throws ConException{
		Connect conn = new Connect();
		String line = conn.send(getParams());
		// Hex characters 24–25 hold the return code; only 00 with more than 28 characters is
		// parsed.
		if(line.length() > 0 && Integer.parseInt(line.substring(24, 26),16) == 0){
			if(line.length()>28){
				line = line.substring(26);
				int mid = Integer.parseInt(line.substring(0, 4), 16);
				line = line.substring(4);
				int gid = Integer.parseInt(line.substring(0, 2), 16);
				line = line.substring(2);
				int sid = Integer.parseInt(line.substring(0, 2), 16);
				line = line.substring(2);
				int uif = Integer.parseInt(line.substring(0, 8), 16);
				line = line.substring(8);
				int utp = Integer.parseInt(line.substring(0, 2), 16);
				line = line.substring(2);
				int eif = Integer.parseInt(line.substring(0, 2), 16);
				line = line.substring(2);

				// The prefix counts bytes, so it is doubled to get hex characters: a prefix of 0A
				// means 10 bytes, 20 characters.
				int backUrlLen = Integer.parseInt(line.substring(0, 2), 16) * 2;
				line = line.substring(2);
				String backurl = new String(HRUtils.hexStringToBytes(line.substring(0, backUrlLen)));
				line = line.substring(backUrlLen);
				
				int timeLen = Integer.parseInt(line.substring(0,2),16) * 2;
				line = line.substring(2);
				String timestamp = new String(HRUtils.hexStringToBytes(line.substring(0, timeLen)));
				line = line.substring(timeLen);
				
				// This prefix uses four hex characters, so it can describe up to 65535 bytes.
				int verstringLen = Integer.parseInt(line.substring(0,4),16) * 2;
				line = line.substring(4);
				String  verstring = new String(HRUtils.hexStringToBytes(line.substring(0, verstringLen)));
				payment = new DorrevikPaymentTO();
				payment.mid = mid + "";
				payment.gid = gid + "";
				payment.sid = sid + "";
				payment.uif = uif + "";
				payment.utp = utp + "";
				payment.eif = eif + "";
				payment.bakurl = backurl;
				payment.timestamp = timestamp;
				// verstring is static, so every instance shares the last value parsed.
				DorrevikPaymentTO.verstring = verstring;
			}
		}
		return payment;
	}
	
	private StringBuffer getParams() {
		// The length is 1 + 17 plus the session id's byte count; a 32-character hex id gives 34.
		final String comm = HRUtils.intToHexString(68, 2);
		final String paramslen = HRUtils.intToHexString(
				1 + 17 + User.sessiondownid.length() / 2, 8);
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen).append(User.versioncode)
				.append(User.versionName).append(User.sdkversion)
				.append(User.sessiondownlen).append(User.sessiondownid)
				.append(comm);
		return params;
	}
	
}
