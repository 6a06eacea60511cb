/*
 * Fetches the details of one occupied holding by id: it builds the request through
 * IndustryDateParams, sends it once over a new Connect, and walks the hex reply field by field
 * into an IndustryDate. The reply is consumed by repeatedly cutting the front off the string, so
 * the order of reads must match the server layout exactly.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.IndustryDateParams;
import com.ixmelia.xiyou.domain.IndustryDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class IndustryDateService {
	
	/**
	 * Returns null when the reply is empty, when the opcode is not 0, or when nothing follows the
	 * opcode; a non-empty reply shorter than 26 hex chars makes substring throw.
	 */
	public IndustryDate getIndustryDate(int id) throws ConException{
		IndustryDate date = null;
		IndustryDateParams ip = new IndustryDateParams();
		Connect conn = new Connect();
		String message = conn.sendOne(ip.params(id));
		if (message.length() > 0) {
			// 判断操作编码
			int oper = Integer.parseInt(message.substring(24,26),16);
			if (oper == 0){
				// This check only ensures some data follows the opcode; a reply too short for any
				// later field makes substring throw StringIndexOutOfBoundsException.
				if (message.length() > 28){
					date = new IndustryDate();
					int len;
					String chars;
					// 获取抢劫对象ID号
					int duiId = Integer.parseInt(message.substring(26, 34), 16);
					message = message.substring(34);
					// 获取对象职业
					int duiZy = Integer.parseInt(message.substring(0, 2), 16);
					message = message.substring(2);
					// 获取对象名字长度
					len = Integer.parseInt(message.substring(0, 2), 16);
					// Length prefixes count bytes and each byte is two hex digits, so a prefix of
					// 06 selects 12 characters that decode to 6 bytes.
					len = len * 2;
					message = message.substring(2);
					// 获取对象名字
					chars = message.substring(0, len);
					byte[] bytes = HRUtils.hexStringToBytes(chars);
					// The bytes are turned into text with the platform default charset.
					String duiName = new String(bytes);
					message = message.substring(len);
					// 获取对象等级
					int duiLevel = Integer.parseInt(message.substring(0, 2), 16);
					message = message.substring(2);
					// 获取帮派ID号
					int gangId = Integer.parseInt(message.substring(0, 8), 16);
					message = message.substring(8);
					// 获取帮派名字长度
					len = Integer.parseInt(message.substring(0, 2), 16);
					len = len * 2;
					message = message.substring(2);
					// 获取帮派名字
					chars = message.substring(0, len);
					bytes = HRUtils.hexStringToBytes(chars);
					String gangName = new String(bytes);
					message = message.substring(len);
					// 霸主占领时长
					int time = Integer.parseInt(message.substring(0, 8), 16);
					message = message.substring(8);
					// 获取宠物ID长度
					len = Integer.parseInt(message.substring(0, 2), 16);
					len = len * 2;
					message = message.substring(2);
					// 获取宠物ID字符串
					chars = message.substring(0, len);
					bytes = HRUtils.hexStringToBytes(chars);
					String petId = new String(bytes);
					message = message.substring(len);
					date.setRoleId(duiId);
					date.setRoleZhiye(duiZy);
					date.setRoleName(duiName);
					date.setRoleLevel(duiLevel);
					date.setGangId(gangId);
					date.setGangName(gangName);
					date.setTime(time);
					date.setPetId(petId);
				}
			}
		}
		return date;
	}
}
