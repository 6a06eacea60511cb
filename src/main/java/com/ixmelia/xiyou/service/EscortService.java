/*
 * Fetches the escort carts for a type and parses a one-byte count followed by fixed-order records.
 * Each record is a four-byte id, a one-byte name length and the name, a one-byte grade, a two-byte
 * step, a one-byte safety value, a four-byte experience value and a one-byte own-cart flag. The
 * list is kept in the date field.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.EscortParams;
import com.ixmelia.xiyou.domain.EscortDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class EscortService {
	/**
	 * Reassigned only on a successful parse. After an empty reply or a nonzero command byte, the
	 * method returns the list from an earlier call on this instance, or null.
	 */
	List<EscortDate> date=null;
	public List<EscortDate> getEscortDate(int type) throws ConException {
		EscortParams params=new EscortParams();
		Connect conn=new Connect();
		String line=conn.send(params.params(type));
		if (line.length()>0) {//判断指令返回是否正确
			if (Integer.parseInt(line.substring(24, 26),16)==0) {//指令执行是否正常
				if (line.length()>28) {
					int num=Integer.parseInt(line.substring(26, 28),16);//镖车信息
					line=line.substring(28);
					date=new ArrayList<EscortDate>();
					// Each record takes 28 plus twice the name length in hex characters. For
					// example, a four-byte name makes the record 36 characters.
					for (int i = 0; i < num; i++) {//循环得到每个镖车的信息
						int id=Integer.parseInt(line.substring(0, 8),16);//镖车的id
						line=line.substring(8);
						int nameLen=Integer.parseInt(line.substring(0, 2),16)*2;//镖车主人的名字长度
						line=line.substring(2);
						String name=new String(HRUtils.hexStringToBytes(line.substring(0,nameLen)));//名字
						line=line.substring(nameLen);
						int grade=Integer.parseInt(line.substring(0, 2),16);//主人等级
						line=line.substring(2);
						int step=Integer.parseInt(line.substring(0, 4),16);//镖车步数
						line=line.substring(4);
						int heist=Integer.parseInt(line.substring(0, 2),16);//镖车的安全值
						line=line.substring(2);
						// Eight hex characters from 80000000 upward do not fit in an int, so
						// parseInt throws NumberFormatException.
						int exps=Integer.parseInt(line.substring(0, 8),16);//镖车收益的经验
						line=line.substring(8);
						int biaoshi=Integer.parseInt(line.substring(0, 2),16);//镖车的标识(是否是自己的镖车)，该值0表示否，1表示是；
						line=line.substring(2);
						EscortDate d=new EscortDate();
						d.setId(id);
						d.setName(name);
						d.setGrade(grade);
						d.setStep(step);
						d.setHeist(heist);
						d.setExps(exps);
						d.setBiaoshi(biaoshi);
						date.add(d);
					}
				}
				
			}
		}
		return date;
	}
}
