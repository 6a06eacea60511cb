/*
 * Fetches the player's master and disciples. The master's fields come first, then a disciple count
 * and that many disciple records, each read off the front of the hex reply into a ShituInfoDate.
 * Null is returned unless the status is 0 and the reply is longer than 28 characters.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ShituInfoParams;
import com.ixmelia.xiyou.domain.DiscipleDate;
import com.ixmelia.xiyou.domain.ShituInfoDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

/**我的师徒信息  的 业务 类
 * 
 *
 */
public class ShituInfoService {

	/**
	 * @return	返回我的师徒信息
	 * @throws ConException
	 */
	public ShituInfoDate getShituInfo() throws ConException{
		ShituInfoDate info = null;
		ShituInfoParams params = new ShituInfoParams();	//我的师徒信息
		
		Connect conn = new Connect();
		
		String line = conn.sendOne(params.params());
		if(line.length() > 0 && (Integer.parseInt(line.substring(24,26),16)== 0))
			if(line.length() > 28){
				// Cuts the header and status so that every read below starts at position 0.
				line = line.substring(26);
				info = new ShituInfoDate();
				//师父信息
				int masterId = Integer.parseInt(line.substring(0, 8),16);
				line = line.substring(8);
				// The name length counts bytes, so "04" means eight hex characters of name.
				int masterNameLen = Integer.parseInt(line.substring(0, 2),16)*2;
				line = line.substring(2);
				String masterName = new String(HRUtils.hexStringToBytes(line.substring(0, masterNameLen)));
				line = line.substring(masterNameLen);
				int masterZhiye = Integer.parseInt(line.substring(0, 2),16);
				line = line.substring(2);
				int masterLevel = Integer.parseInt(line.substring(0, 2),16);
				line = line.substring(2);
				info.setMasterId(masterId);
				info.setMasterName(masterName);
				info.setMasterZhiye(masterZhiye);
				info.setMasterLevel(masterLevel);
				//徒弟信息
				int discipleNum = Integer.parseInt(line.substring(0, 2),16);
				line = line.substring(2);
				
				// With a count of 0, setDisciple is never called on info.
				if(discipleNum > 0){
					List<DiscipleDate> disciple = new ArrayList<DiscipleDate>();
					for(int i = 0; i < discipleNum; i++){
						// Each record is an 8-char relation id, an 8-char disciple id, a
						// length-prefixed name, then one byte each for job and level; a mismatch
						// shifts every later field.
						int shituId = Integer.parseInt(line.substring(0, 8),16);
						line = line.substring(8);
						int discipleId = Integer.parseInt(line.substring(0, 8),16);
						line = line.substring(8);
						int discipleNameLen = Integer.parseInt(line.substring(0, 2),16)*2;
						line = line.substring(2);
						String discipleName = new String(HRUtils.hexStringToBytes(line.substring(0, discipleNameLen)));
						line = line.substring(discipleNameLen);
						int discipleZhiye = Integer.parseInt(line.substring(0, 2),16);
						line = line.substring(2);
						int discipleLevel = Integer.parseInt(line.substring(0, 2),16);
						line = line.substring(2);
						DiscipleDate date = new DiscipleDate();
						date.setShituId(shituId);
						date.setDiscipleId(discipleId);
						date.setDiscipleName(discipleName);
						date.setDiscipleZhiye(discipleZhiye);
						date.setDiscipleLevel(discipleLevel);
						disciple.add(date);
					}
					info.setDisciple(disciple);
				}
			}
		return info;
	}
}
