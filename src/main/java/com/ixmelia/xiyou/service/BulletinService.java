/*
 * Fetches bulletins and decodes each length-prefixed title, body and time into a BulletinDate. The
 * list is stored in the list field and returned. It stays null until a zero check byte arrives
 * with a reply longer than 28 chars. Each later successful call replaces the list, while an empty
 * or failed reply returns the list left by the previous call.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.BulletinParams;
import com.ixmelia.xiyou.domain.BulletinDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class BulletinService {
	List<BulletinDate> list = null;
	
	public List<BulletinDate> getBulletinInfo() throws ConException{
		BulletinParams params = new BulletinParams();
		Connect conn = new Connect();
		String line = conn.send(params.params());
		if(line.length()>0){
			if(Integer.parseInt(line.substring(24,26),16) == 0){
				if(line.length()>28){
					// This byte is the number of bulletins, so at most 255 can be read.
					int bulletinNum = Integer.parseInt(line.substring(26, 28),16);
					line = line.substring(28);
					this.list = new ArrayList<BulletinDate>();
					for(int i=0;i<bulletinNum;i++){
						// Each record holds a one-byte title length, the title, a four-byte body
						// length, the body, a one-byte time length and the time. All lengths count
						// bytes and are doubled to give hex chars.
						int titleLen = Integer.parseInt(line.substring(0,2),16)*2;
						line = line.substring(2);
						String title = new String(HRUtils.hexStringToBytes(line.substring(0,titleLen)));
						line = line.substring(titleLen);
						// The body length takes eight hex chars, so a body may run past 255 bytes,
						// unlike the title and time.
						int bodyLen = Integer.parseInt(line.substring(0,8),16)*2;
						line = line.substring(8);
						String body = new String(HRUtils.hexStringToBytes(line.substring(0,bodyLen)));
						line = line.substring(bodyLen);
						int timeLen = Integer.parseInt(line.substring(0,2),16)*2;
						line = line.substring(2);
						String time = new String(HRUtils.hexStringToBytes(line.substring(0,timeLen)));
						line = line.substring(timeLen);
						BulletinDate date = new BulletinDate();
						date.setBulletinTitle(title);
						date.setBulletinBody(body);
						date.setBulletinTime(time);
						this.list.add(date);
					}
				}
			}
		}
		return list;
	}
}
