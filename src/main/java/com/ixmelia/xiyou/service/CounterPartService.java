/*
 * Fetches the part catalogue with Connect.send and parses a two-byte count followed by that many
 * variable-length records. It returns them sorted by id, largest first. Each record is read off
 * the front of counterPartInfo: a four-byte id, a one-byte name length and the name, a two-byte
 * level, a two-byte description length and the description, and a two-byte amount. If any check
 * fails, the method returns an empty list, not null.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.CounterPartInfo;
import com.ixmelia.xiyou.domain.CounterPart;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CounterPartService {
	public List<CounterPart> getCounterParts() throws ConException{
		List<CounterPart> listCounterPart = new ArrayList<CounterPart>();
		CounterPartInfo getCounterParts = new CounterPartInfo();
		Connect conn = new Connect();
		String line = conn.send(getCounterParts.params());
		if (line.length() > 0 ) {
			if(Integer.parseInt(line.substring(24,26),16)== 0 ){
				if (line.length() > 28) {
					// The count takes four hex characters at 26-30, so it can reach 65535 records.
					int total = Integer.parseInt(line.substring(26,30), 16);//部件总个数
					String counterPartInfo = line.substring(30);
					for(int i =0;i< total;i++){
						CounterPart counterPart = new CounterPart();
						int counterPartID = Integer.parseInt(counterPartInfo.substring(0, 8), 16);//部件id
						counterPartInfo = counterPartInfo.substring(8);
						int counterName_Len = Integer.parseInt(counterPartInfo.substring(0, 2), 16)*2;//部件名字长度
						counterPartInfo = counterPartInfo.substring(2);
						String counterName = new String(HRUtils.hexStringToBytes(counterPartInfo.substring(0, counterName_Len)));//部件名字
						counterPartInfo = counterPartInfo.substring(counterName_Len);
						int limitLevel = Integer.parseInt(counterPartInfo.substring(0, 4), 16);//限制等级
						counterPartInfo = counterPartInfo.substring(4);
						// The description length is two bytes, so a description can run past the
						// 255-byte limit of the name. For example, 0100 means 256 bytes, or 512
						// hex characters.
						int desc_len = Integer.parseInt(counterPartInfo.substring(0,4), 16)*2;//解释的长度
						counterPartInfo = counterPartInfo.substring(4);
						String desc = new String(HRUtils.hexStringToBytes(counterPartInfo.substring(0, desc_len)));//部件解释
						counterPartInfo = counterPartInfo.substring(desc_len);
						int goldNumber = Integer.parseInt(counterPartInfo.substring(0, 4), 16);//元宝
						counterPartInfo = counterPartInfo.substring(4);
						counterPart.setCounterPartId(counterPartID);//部件id
						counterPart.setCounterPartName(counterName);//部件名字
						counterPart.setLimitLevel(limitLevel);//限制等级
						counterPart.setDiscription(desc);//解释
						counterPart.setGoldIcon(goldNumber);//元宝
						listCounterPart.add(counterPart);
					}
				}
				
			}
		}
		// The sort runs on every path, including the empty list. Comparing with < and > instead of
		// subtracting avoids int overflow for extreme ids. For example, compare(5, 9) returns 1,
		// so 9 is placed first.
		Collections.sort(listCounterPart,new Comparator<CounterPart>() {//比较器，按id从大到小排序
			public int compare(CounterPart cp1, CounterPart cp2) {
				if (cp1.getCounterPartId()<cp2.getCounterPartId()) {
					return 1;
				}else if (cp1.getCounterPartId()>cp2.getCounterPartId()) {
					return -1;
				}else {
					return 0;
				}
			}
		});
		return listCounterPart;
	}
}
