/*
 * Fetches the player's item list and decodes the hex-digit reply into UserPro objects. It follows
 * the same pattern as the other list services: status byte at characters 24–26, a two-byte record
 * count at 26–30, then records parsed by slicing fields off the front of a working string.
 * Statuses 1–3 raise UserRoleException; an empty reply, an unknown status or sub-status 1 returns
 * null.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserProInfo;
import com.ixmelia.xiyou.domain.UserPro;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class UserProService {
	
	/**
	 * Reused for each record, so after a call it holds the last item built.
	 */
	UserPro up = null;

	public List<UserPro> sendUserPro() throws ConException, UserRoleException {
		
		UserProInfo userproinfo = new UserProInfo();
		Connect conn = new Connect();
		String msg = conn.send(userproinfo.params());
		if(msg.length() > 0) {
			if (Integer.parseInt(msg.substring(24, 26), 16) == 0) {
				if(msg.length() > 28) {
					// Four hex digits give the number of item records, so "0002" yields two.
					short proNum = Short.parseShort(msg.substring(26, 30), 16);
					String line = msg.substring(30);
					List<UserPro> list = new ArrayList<UserPro>();
					
					for (int i = 0; i < proNum; i++) {
						// Apart from the name, picture-name and mark strings, each record spans 42
						// characters.
						int goodsId = Integer.parseInt(line.substring(0, 8), 16);
						line = line.substring(8);
			
						int proId = Integer.parseInt(line.substring(0, 8), 16);
						line = line.substring(8);
			
						int proNameLen = Integer.parseInt(line.substring(0, 2), 16) * 2;
						line = line.substring(2);
						String ProName = new String(HRUtils.hexStringToBytes(line.substring(0, proNameLen)));
						line = line.substring(proNameLen);
			
						byte proType = Byte.parseByte(line.substring(0, 2), 16);
						line = line.substring(2);
						
						// The picture name has a one-byte prefix here, and the count is doubled
						// into characters before slicing.
						int proPicLen = Integer.parseInt(line.substring(0, 2), 16) * 2;
						line = line.substring(2);
						String ProPicName = new String(HRUtils.hexStringToBytes(line.substring(0, proPicLen)));
						line = line.substring(proPicLen);
			
						int proSell = Integer.parseInt(line.substring(0, 8), 16);
						line = line.substring(8);
			
						short proNdLevel = Short.parseShort(line.substring(0, 4), 16);
						line = line.substring(4);
			
						short ProAmount = Short.parseShort(line.substring(0,4), 16);
						line = line.substring(4);
			
						// The mark text has a two-byte prefix, so "0005" means the following 10
						// characters hold the mark.
						int proMarkLen = Integer.parseInt(line.substring(0, 4), 16) * 2;
						line = line.substring(4);
						String proMark = new String(HRUtils.hexStringToBytes(line.substring(0, proMarkLen)));
						line = line.substring(proMarkLen);
			
						up = new UserPro();
			
						up.setGoodsId(goodsId);
						up.setProId(proId);
						// Each item is given the total record count from the header.
						up.setProNum(proNum);
						up.setProName(ProName);
						up.setProType(proType);
						up.setProPicName(ProPicName);
						up.setProSell(proSell);
						up.setProNdLevel(proNdLevel);
						up.setProAmount(ProAmount);
						up.setProMark(proMark);
			
						list.add(up);
					}
				return list;
				}else if (Integer.parseInt(msg.substring(26, 28), 16) == 1) {
					return null;
				}
			}else if (Integer.parseInt(msg.substring(24, 26), 16) == 1) {
				throw new UserRoleException(1, "操作失败");
			}else if (Integer.parseInt(msg.substring(24, 26), 16) == 2) {
				throw new UserRoleException(2, "请重新操作");
			}else if (Integer.parseInt(msg.substring(24, 26), 16) == 3) {
				throw new UserRoleException(3, "错误的操作");
			}
		}
		return null;	
	}

}
