/*
 * Fetches one fixed-layout record through Connect.sendOne and unpacks it into a LianjinInfoDate.
 * After a zero status byte at hex chars 24-25, fields are read in order from a cursor string that
 * is cut after each one, so the read order must match the reply layout. Any other reply yields
 * null.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.LianjinInfoParams;
import com.ixmelia.xiyou.domain.LianjinInfoDate;
import com.ixmelia.xiyou.exception.ConException;

public class LianjinInfoService {
	public LianjinInfoDate getLianJinInfo() throws ConException{
		LianjinInfoDate date=null;
		LianjinInfoParams params=new LianjinInfoParams();
		Connect conn=new Connect();
		String line=conn.sendOne(params.params());
		if (line.length() > 0) {
			if (Integer.parseInt(line.substring(24, 26), 16)==0) {
				// More than 28 chars is taken to mean a record follows; the fields read below take
				// 40 hex chars, so a full reply is 66 chars, and a shorter one makes substring
				// throw StringIndexOutOfBoundsException.
				if (line.length()>28) {
					date=new LianjinInfoDate();
					// Drops the header and status so that each field starts at index 0 of the
					// remaining string.
					line=line.substring(26);
					int lianjinId=Integer.parseInt(line.substring(0, 8),16);
					line=line.substring(8);
					// Two bytes make four hex chars; for example 001e gives a lastNum of 30.
					int lastNum=Integer.parseInt(line.substring(0, 4),16);
					line=line.substring(4);
					int yeshouNum=Integer.parseInt(line.substring(0, 2),16);
					line=line.substring(2);
					int yaoshouNum=Integer.parseInt(line.substring(0, 2),16);
					line=line.substring(2);
					int xianshouNum=Integer.parseInt(line.substring(0, 2),16);
					line=line.substring(2);
					int tongkuangNum=Integer.parseInt(line.substring(0, 2),16);
					line=line.substring(2);
					int yinkuangNum=Integer.parseInt(line.substring(0, 2),16);
					line=line.substring(2);
					int jinkuangNum=Integer.parseInt(line.substring(0, 2),16);
					line=line.substring(2);
					int lastTime=Integer.parseInt(line.substring(0, 4),16);
					line=line.substring(4);
					// Four bytes is eight hex chars. Parsed as a long so that values of 80000000
					// and above keep their 32-bit pattern in the int.
					int lianjinMoney=(int) Long.parseLong(line.substring(0, 8),16);
					line=line.substring(8);
					int freeNum=Integer.parseInt(line.substring(0, 2),16);
					line=line.substring(2);
					int moneyNum=Integer.parseInt(line.substring(0, 2),16);
					line.substring(2);
					
					// Setters run only after every field has parsed, so a parse failure throws
					// before a half-filled object can be returned.
					date.setLianjinId(lianjinId);
					date.setLastNum(lastNum);
					date.setYeshouNum(yeshouNum);
					date.setYaoshouNum(yaoshouNum);
					date.setXianshouNum(xianshouNum);
					date.setTongkuangNum(tongkuangNum);
					date.setYinkuangNum(yinkuangNum);
					date.setJinkuangNum(jinkuangNum);
					date.setLastTime(lastTime);
					date.setLianjinMoney(lianjinMoney);
					date.setFreeNum(freeNum);
					date.setMoneyNum(moneyNum);
				}
			} 
		}
		return date;
	}
}
