/*
 * Requests the list of holdings for an id and decodes every record in the hex reply into an
 * IndustryListDate. After the opcode check, a one-byte count (so at most 255) says how many
 * variable-length records follow, and each record is read by cutting its fields off the front of
 * the string in order.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.IndustryListParams;
import com.ixmelia.xiyou.domain.IndustryListDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取世界抢劫统治者列表
 */
public class IndustryListService {
	
	/**
	 * Returns null for an empty reply or a nonzero opcode, and an empty list when the count byte
	 * is 00.
	 */
	public List<IndustryListDate> getIndustry(int id) throws ConException{
		List<IndustryListDate> dates = null;
		IndustryListParams ip = new IndustryListParams();
		Connect conn = new Connect();
		String message = conn.sendOne(ip.params(id));
		if (message.length() > 0) {
			int len;
			int indId;
			String indName;
			int location;
			int famous;
			String roleName;
			int level;
			// 判断操作编码
			int oper = Integer.parseInt(message.substring(24,26),16);
			if (oper == 0){
				if (message.length() > 28){
					// 拿到数量
					int count = Integer.parseInt(message.substring(26,28),16);
					message = message.substring(28);
					dates = new ArrayList<IndustryListDate>();
					// Each record is a 4-byte id, a length-prefixed name, one byte each for
					// location and the value stored as the type, a second length-prefixed name and
					// a 1-byte level; for names of 3 and 4 bytes the record spans 8+2+6+2+2+2+8+2
					// = 32 hex chars.
					for (int i = 0; i < count; i++) {
						// 获取编号
						 indId = Integer.parseInt(message.substring(0,8),16);
						 message = message.substring(8);
						// 恶人名字长度
						 len = Integer.parseInt(message.substring(0, 2), 16);
						len = len * 2;
						message = message.substring(2);
						// 获取恶人名字
						String chars = message.substring(0, len);
						byte[] bytes = HRUtils.hexStringToBytes(chars);
						indName = new String(bytes);
						message = message.substring(len);
						// 恶人位置
						location = Integer.parseInt(message.substring(0, 2), 16);
						message = message.substring(2);
						// 恶人名望
						famous = Integer.parseInt(message.substring(0, 2), 16);
						message = message.substring(2);
						// 获取恶人名字长度
						len = Integer.parseInt(message.substring(0, 2), 16);
						len = len * 2;
						message = message.substring(2);
						// 恶人名字
						chars = message.substring(0, len);
						bytes = HRUtils.hexStringToBytes(chars);
						roleName = new String(bytes);
						message = message.substring(len);
						// 恶人等级
						level = Integer.parseInt(message.substring(0, 2), 16);
						message = message.substring(2);
						
						IndustryListDate date = new IndustryListDate();
						date.setIndustryId(indId);
						date.setIndustryName(indName);
						date.setIndustryLoc(location);
						date.setIndustryType(famous);
						date.setRoleName(roleName);
						date.setRoleLevel(level);
						dates.add(date);
					}
				}
			}
		}
		return dates;
	}
}
