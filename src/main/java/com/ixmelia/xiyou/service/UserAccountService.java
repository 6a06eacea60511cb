/*
 * Fetches the stored account name and password and returns them in a UserAccountDate. It returns
 * null when the status byte is non-zero or no payload follows. Each field is a one-byte length in
 * two hex digits, followed by that many bytes as hex, decoded with the platform charset.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserAccountParams;
import com.ixmelia.xiyou.domain.UserAccountDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class UserAccountService {
	public UserAccountDate getAccountInfo() throws ConException{
		UserAccountDate uad=null;
		UserAccountParams params=new UserAccountParams();
		Connect conn=new Connect();
		String line=conn.send(params.params());
		if (line.length() > 0&& Integer.parseInt(line.substring(24, 26), 16) == 0) {
			if (line.length() > 28) {
				
				// The length counts bytes, so doubling it gives hex digits: 0x05 reads 10
				// characters.
				int zhlen = Integer.parseInt(line.substring(26, 28), 16) * 2;
				
				line = line.substring(28);
				
				String zh = new String(HRUtils.hexStringToBytes(line.substring(0, zhlen)));
				
				// The password's length prefix comes right after the account name, so the name
				// must be cut off first.
				line = line.substring(zhlen);
				int mmlen = Integer.parseInt(line.substring(0, 2), 16) * 2;
				line = line.substring(2);
				String passworld=new String(HRUtils.hexStringToBytes(line.substring(0, mmlen)));
				uad=new UserAccountDate();
				uad.setAccount(zh);
				uad.setPassworld(passworld);
			}
		}
		return uad;
	}
}
