/*
 * Fetches published master/apprentice messages of a given type. The reply holds a four-byte count
 * followed by records of role id, length-prefixed name, job, level and length-prefixed message,
 * and each record becomes a ShituMessageDate. Null is returned unless the status is 0 and the
 * reply is longer than 28 characters.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ShituMessageParams;
import com.ixmelia.xiyou.domain.ShituMessageDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 得到师徒信息  业务 类
 *
 */
public class ShituMessageService {

	/**
	 * @param type	得到信息的类型
	 * @return	 返回 发布师徒信息的 的列表
	 * @throws ConException
	 */
	public List<ShituMessageDate> getMessages(int type) throws ConException{
		List<ShituMessageDate> list = null;
		ShituMessageParams params =new ShituMessageParams();	//师徒信息的发布
		
		Connect conn = new Connect();
		
		String line = conn.sendOne(params.params(type));
		if(line.length() > 0 && (Integer.parseInt(line.substring(24,26),16)== 0))
			if(line.length() > 28){
				line = line.substring(26);
				// The count is eight hex characters; a count of 0 still returns an empty list, not
				// null.
				int num = Integer.parseInt(line.substring(0, 8),16);
				line = line.substring(8);
				list = new ArrayList<ShituMessageDate>();
				for(int i = 0; i < num; i++){
					int roleId = Integer.parseInt(line.substring(0, 8),16);
					line = line.substring(8);
					int roleNameLen = Integer.parseInt(line.substring(0, 2),16)*2;
					line = line.substring(2);
					String roleName = new String(HRUtils.hexStringToBytes(line.substring(0, roleNameLen)));
					line = line.substring(roleNameLen);
					int roleZhiye = Integer.parseInt(line.substring(0, 2),16);
					line = line.substring(2);
					int roleLevel = Integer.parseInt(line.substring(0, 2),16);
					line = line.substring(2);
					// The message length is one byte, so a message is at most 255 bytes, or 510
					// hex characters.
					int messageLen = Integer.parseInt(line.substring(0, 2),16)*2;
					line = line.substring(2);
					String message = new String(HRUtils.hexStringToBytes(line.substring(0, messageLen)));
					line = line.substring(messageLen);
					ShituMessageDate date = new ShituMessageDate();
					date.setRoleId(roleId);
					date.setRoleName(roleName);
					date.setRoleZhiye(roleZhiye);
					date.setRoleLevel(roleLevel);
					date.setMessage(message);
					list.add(date);
				}
			}
		return list;
	}
}
