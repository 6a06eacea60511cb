/*
 * Fetches a gang's storage listing and parses the hex reply into GangStorageList entries by
 * cutting fields off the front of the string in a fixed order. A zero result code with a body
 * gives a list, which is empty when the count is 0. A zero code with no body throws ConException.
 * An empty reply or a nonzero code returns null.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangStorageParams;
import com.ixmelia.xiyou.domain.GangStorageList;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取帮派仓库
 *
 */
public class GangsSorageService {
	
	public List<GangStorageList> getGangSorage(int gangId) throws ConException{
		List<GangStorageList> list=null;
		GangStorageParams params=new GangStorageParams();
		Connect connect=new Connect();
		String str=connect.send(params.params(gangId));
		if(str.length()>0){
			int res=Integer.parseInt(str.substring(24, 26),16);
			if(res==0){
				if(str.length()>28){
					int num=Integer.parseInt(str.substring(26,28),16);
					str=str.substring(28);
					list=new ArrayList<GangStorageList>();
					// Each entry takes 8 + 8 + 2 hex characters, then the name, then 4 characters,
					// so the loop must consume fields in exactly this order to stay aligned for
					// the next entry.
					for(int i=0;i<num;i++){
						int goodsId=Integer.parseInt(str.substring(0, 8),16);
						str=str.substring(8);
						int equipId=Integer.parseInt(str.substring(0, 8),16);
						str=str.substring(8);
						// The name length is given in bytes and doubled to hex characters: a
						// prefix of "06" means the next 12 characters hold the name.
						int strLen=Integer.parseInt(str.substring(0,2),16)*2;
						str=str.substring(2);
						String equipName=new String(HRUtils.hexStringToBytes(str.substring(0, strLen)));
						str=str.substring(strLen);
						int neddContribution=Integer.parseInt(str.substring(0, 4),16);
						str=str.substring(4);
						GangStorageList date=new GangStorageList();
						date.setGoodsId(goodsId);
						date.setEquipId(equipId);
						date.setEquipName(equipName);
						date.setNeedContribution(neddContribution);
						list.add(date);
					}
				}
				else {
					// Reached only on a zero result code with a reply of at most 28 characters.
					// The error code is the byte at characters 26–27.
					int errCod=Integer.parseInt(str.substring(26,28),16);
					throw new ConException(errCod,"");
				}
			}
		}
		return list;
	}
}
