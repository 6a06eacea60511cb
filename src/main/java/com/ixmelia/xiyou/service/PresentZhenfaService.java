/*
 * Asks for a role's current zhenfa over Connect and fills a NowBazhentu from the hex reply: a
 * 4-byte zhenfa id, a 1-byte role location and a length-prefixed pet string. A result byte of 1
 * returns null, and status bytes 1 to 3 throw UserRoleException.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.PresentZhenfa;
import com.ixmelia.xiyou.domain.NowBazhentu;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.utils.HRUtils;

public class PresentZhenfaService {

	/**
	 * There is one instance per service, so every successful call returns this same object with
	 * its fields overwritten.
	 */
	NowBazhentu now=new NowBazhentu();
	
	public NowBazhentu obtainNowZhenfa(int roleId) throws ConException, UserRoleException {

		PresentZhenfa uz = new PresentZhenfa();
		Connect conn = new Connect();
		
		String line = conn.send(uz.params(roleId));

		if (line.length() > 0) {
			if (Integer.parseInt(line.substring(24, 26), 16) == 0) {
				if (line.length() > 28) {
					
					int id=Integer.parseInt(line.substring(26, 34),16);
					line=line.substring(34);
					
					// parseByte with radix 16 accepts only 00 to 7f; higher bytes throw
					// NumberFormatException.
					byte roleLocation=Byte.parseByte(line.substring(0, 2), 16);
					line=line.substring(2);
					
					int petCharsLen=Integer.parseInt(line.substring(0, 2),16);
					line=line.substring(2);
					petCharsLen=petCharsLen*2;
					String petChars =new String(HRUtils.hexStringToBytes(line.substring(0, petCharsLen)));
					line=line.substring(petCharsLen);
					
					now.setZhenfaId(id);
					now.setRoleLoction(roleLocation);
					now.setPetChars(petChars);
					return now;
				}else if(Integer.parseInt(line.substring(26, 28), 16)==1){
					return null;
				}
			}else if(Integer.parseInt(line.substring(24, 26), 16)==1){
				throw new UserRoleException(1, "操作失败");
				
			}else if(Integer.parseInt(line.substring(24, 26), 16)==2){
				throw new UserRoleException(2, "请重新操作");
				
			}else if(Integer.parseInt(line.substring(24, 26), 16)==3){
				throw new UserRoleException(3, "错误的操作");
			}
		}
		return null;
	}
}
