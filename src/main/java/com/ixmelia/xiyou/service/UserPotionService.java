/*
 * Fetches the player's potions from the server and turns the hex-digit reply into UserPotion
 * objects. It checks the status byte at characters 24–26, and on status 0 reads a two-byte count
 * at 26–30. It then walks the records that follow by slicing fixed-width and length-prefixed
 * fields off the front of a working string. Statuses 1–3 raise UserRoleException, while an empty
 * reply, an unknown status or sub-status 1 yields null.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserPotionInfo;
import com.ixmelia.xiyou.domain.UserPotion;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class UserPotionService {

	/**
	 * Overwritten for each record, so after a call it points at the last potion added to the
	 * returned list.
	 */
	UserPotion potion=null;
	
	public List<UserPotion> sendProtion() throws ConException, UserRoleException {
		
		UserPotionInfo potioninfo = new UserPotionInfo();
		Connect conn = new Connect();
		String line = conn.send(potioninfo.params());
		if(line.length() > 0) {
			if (Integer.parseInt(line.substring(24, 26), 16) == 0) {
				if(line.length() > 28) {
					// The count is two bytes, so it spans four hex digits, unlike the pet reply's
					// one-byte count; for example "0003" yields three records.
					short protionNum = Short.parseShort(line.substring(26, 30), 16);
					String downMsg = line.substring(30);
					List<UserPotion> list = new ArrayList<UserPotion>();
			
					for (int i = 0; i < protionNum; i++) {
						// Apart from its name, picture-name and text strings, each record spans 62
						// characters in the order read below.
						int goodsId = Integer.parseInt(downMsg.substring(0, 8), 16);
						downMsg = downMsg.substring(8);
			
						int potionId = Integer.parseInt(downMsg.substring(0, 8), 16);
						downMsg = downMsg.substring(8);
			
						// The byte-count prefix is doubled to get a character count, so 0x06
						// consumes the next 12 characters.
						int potionNameLen = Integer.parseInt(downMsg.substring(0, 2), 16) * 2;
						downMsg = downMsg.substring(2);
			
						String potionName = new String(HRUtils.hexStringToBytes(downMsg.substring(0, potionNameLen)));
						downMsg = downMsg.substring(potionNameLen);
			
						byte potionType = Byte.parseByte(downMsg.substring(0, 2), 16);
						downMsg = downMsg.substring(2);
			
						byte potionUseType =  Byte.parseByte(downMsg.substring(0, 2), 16);
						downMsg = downMsg.substring(2);
			
						int potionUp = Integer.parseInt(downMsg.substring(0, 8), 16);
						downMsg = downMsg.substring(8);
			
						int potionPercent = Integer.parseInt(downMsg.substring(0, 8), 16);
						downMsg = downMsg.substring(8);
			
						int potionLevel = Integer.parseInt(downMsg.substring(0, 4), 16);
						downMsg = downMsg.substring(4);
			
						int potionatNum = Integer.parseInt(downMsg.substring(0, 4), 16);
						downMsg = downMsg.substring(4);
			
						// This prefix is two bytes wide, unlike the name and text prefixes, so
						// four characters are consumed before the picture name; a value of 0x000A
						// covers the next 20 characters.
						int potionPiclen = Integer.parseInt(downMsg.substring(0, 4), 16) * 2;
						downMsg = downMsg.substring(4);
			
						String potionPicname = new String(HRUtils.hexStringToBytes(downMsg.substring(0,  potionPiclen)));
						downMsg = downMsg.substring(potionPiclen);
			
						int potionTelen = Integer.parseInt(downMsg.substring(0, 2), 16) * 2;
						downMsg = downMsg.substring(2);
			
						String text = new String(HRUtils.hexStringToBytes(downMsg.substring(0, potionTelen)));
						downMsg = downMsg.substring(potionTelen);
			
						int isUse = Integer.parseInt(downMsg.substring(0, 2), 16);
						downMsg = downMsg.substring(2);
			
						int buffCurntTime = Integer.parseInt(downMsg.substring(0, 8), 16);
						downMsg = downMsg.substring(8);
			
						potion = new UserPotion();
			
						potion.setGoodsId(goodsId);
						// Every potion is given the total record count from the header, not a
						// quantity of its own.
						potion.setPotionNum(protionNum);
						potion.setPotionId(potionId);
						potion.setProtionName(potionName);
						potion.setProtionType(potionType);
						potion.setProtionUseType(potionUseType);
						potion.setProtionUp(potionUp);
						potion.setProtionPercent(potionPercent);
						potion.setPotionLevel(potionLevel);
						potion.setProtionatNum(potionatNum);
						// Receives the doubled character count rather than the byte length sent in
						// the reply.
						potion.setPotionPicLen(potionPiclen);
						potion.setPotionPicName(potionPicname);
						potion.setText(text);
						potion.setIsUse(isUse);
						potion.setCurntTime(buffCurntTime);
			
						list.add(potion);
					}
					return list;
				}else if (Integer.parseInt(line.substring(26, 28), 16) == 1) {
					return null;
				}
			}else if (Integer.parseInt(line.substring(24, 26), 16) == 1) {
				throw new UserRoleException(1, "操作失败");
			}else if (Integer.parseInt(line.substring(24, 26), 16) == 2) {
				throw new UserRoleException(2, "请重新操作");
			}else if (Integer.parseInt(line.substring(24, 26), 16) == 3) {
				throw new UserRoleException(3, "操作失败");
			}
		}
		return null;		
	}

	}
