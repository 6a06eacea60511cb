/*
 * Fetches cultivation entries for an id and decodes the hex reply into XiuXianDate objects. A
 * nonzero result code, an empty reply or a reply of 28 characters or fewer all return null. This
 * method raises no ConException of its own for these cases.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GetXiuXianListParams;
import com.ixmelia.xiyou.domain.XiuXianDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class GetAllXiuXianListService {
	
	/**
	 * 获取所有修仙信息
	 * @param xiuXianId
	 * @return
	 * @throws ConException 
	 */
	public List<XiuXianDate> getAllXiuXianList(int xiuXianId) throws ConException{
		List<XiuXianDate> list=null;
		GetXiuXianListParams params=new GetXiuXianListParams();
		Connect connect=new Connect();
		String str=connect.send(params.params(xiuXianId));
		if(str.length()>0){
			int res=Integer.parseInt(str.substring(24, 26),16);
			if(res==0){
				if(str.length()>28){
				int num=Integer.parseInt(str.substring(26, 28),16);
				str=str.substring(28);
				list=new ArrayList<>();
				for(int i=0;i<num;i++){
					int id=Integer.parseInt(str.substring(0, 8),16);
					str=str.substring(8);
					// Each entry is an 8-character id, a byte-counted name ("03" means 6 hex
					// characters), then a one-byte type and a one-byte level.
					int lenName=Integer.parseInt(str.substring(0, 2),16)*2;
					str=str.substring(2);
					String name=new String(HRUtils.hexStringToBytes(str.substring(0, lenName)));
					str=str.substring(lenName);
					int type=Integer.parseInt(str.substring(0, 2),16);
					str=str.substring(2);
					int level=Integer.parseInt(str.substring(0, 2),16);
					str=str.substring(2);
					XiuXianDate data=new XiuXianDate();
					data.setId(id);
					data.setName(name);
					data.setType(type);
					data.setLevel(	level);
					list.add(data);					
				}
				
				}
			}
		}
		return list;
	}
}
