/*
 * Uploads the role's current HP and MP, optionally with pet ids, and reduces the reply to 0 or 1.
 * Both overloads build the request with UpLoadingUserInfo.params. Both read the same layout: a
 * status byte at hex digits 24 to 25 and a result byte at 26 to 27.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UpLoadingUserInfo;
import com.ixmelia.xiyou.exception.ConException;

public class UpLoadingUserInfoService {
	public int upLoadingUserInfo(int type,int roleNowHp,int roleNowMp,int petIdNum,String[] petId) throws ConException{
		int num = 1;
		UpLoadingUserInfo loading = new UpLoadingUserInfo();
		Connect con = new Connect();
		String line = con.send(loading.params(type, roleNowHp, roleNowMp, petIdNum, petId));
		// Needs at least 28 characters so that the result byte exists. Result 0 gives 0, and every
		// other outcome, including result codes above 1, keeps the default 1.
		if (line.length() >= 28
				&& Integer.parseInt(line.substring(24, 26), 16) == 0) {
			if(Integer.parseInt(line.substring(26, 28), 16) == 0){
				num=0;
			}else if(Integer.parseInt(line.substring(26, 28), 16) == 1){
				num=1;
			}
		}
		return num;
	}
	/**
	 * Uploads without pets, passing petIdNum 0 with the two-element array from "1,2".split(","),
	 * so callers need not supply pet ids.
	 */
	public int upLoadingUserInfo(int type,int roleNowHp,int roleNowMp) throws ConException{
		int num = 1;
		UpLoadingUserInfo loading = new UpLoadingUserInfo();
		Connect con = new Connect();
		String line = con.send(loading.params(type, roleNowHp, roleNowMp, 0,"1,2".split(",")));
		if (line.length() >= 28
				&& Integer.parseInt(line.substring(24, 26), 16) == 0) {
			if(Integer.parseInt(line.substring(26, 28), 16) == 0){
				num=0;
			}else if(Integer.parseInt(line.substring(26, 28), 16) == 1){
				num=1;
			}
		}
		return num;
	}
}
