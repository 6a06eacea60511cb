/*
 * Reads the treasure screen state from a fixed-layout hex reply into a SelfDiggingsInfoDate: three
 * pairs of upper and current values, then a remaining hp. Null is returned unless the status is 0
 * and the reply is longer than 28 characters.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.SelfDiggingsParams;
import com.ixmelia.xiyou.domain.SelfDiggingsInfoDate;
import com.ixmelia.xiyou.exception.ConException;

/**
 * 藏宝界面的 业务 类
 *
 */
public class SelfDiggingsService {
	/**
	 * @return	返回藏宝图的信息
	 * @throws ConException
	 */
	public SelfDiggingsInfoDate getSelfDiggings() throws ConException{
		SelfDiggingsInfoDate date = null;
		SelfDiggingsParams params = new SelfDiggingsParams();
		
		Connect conn = new Connect(); 
		
		String line = conn.sendOne(params.params());
		if(line.length() > 0 && (Integer.parseInt(line.substring(24,26),16)== 0))
			if(line.length() > 28){
				// Fields sit at fixed offsets: six one-byte values fill 26 to 38 and a four-byte
				// hp fills 38-46, so a full reply is 46 characters; anything shorter throws
				// StringIndexOutOfBoundsException partway through.
				date = new SelfDiggingsInfoDate();
				int chaoxueUpValue = Integer.parseInt(line.substring(26, 28),16);
				line = line.substring(28);
				int chaoxueNowValue = Integer.parseInt(line.substring(0, 2),16);
				line = line.substring(2);
				int kuangchanUpValue = Integer.parseInt(line.substring(0, 2),16);
				line = line.substring(2);
				int kuangchanNowValue = Integer.parseInt(line.substring(0, 2),16);
				line = line.substring(2);
				int templeUpValue = Integer.parseInt(line.substring(0, 2),16);
				line = line.substring(2);
				int templeNowValue = Integer.parseInt(line.substring(0, 2),16);
				line = line.substring(2);
				// Integer.parseInt on eight hex characters throws NumberFormatException for values
				// above 7fffffff.
				int lastHp = Integer.parseInt(line.substring(0, 8),16);
				line = line.substring(8);
				date.setChaoxueUpValue(chaoxueUpValue);
				date.setChaoxueNowValue(chaoxueNowValue);
				date.setKuangchanUpValue(kuangchanUpValue);
				date.setKuangchanNowValue(kuangchanNowValue);
				date.setTempleUpValue(templeUpValue);
				date.setTempleNowValue(templeNowValue);
				date.setLastHp(lastHp);
			}
		return date;
	}
}
