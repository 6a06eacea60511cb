/*
 * Sends a create-party request over the instance's Connect and turns the reply into a status code.
 * When the status is 0, it stores the new party id in FbCache.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.CreateFbParty;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.FbCache;

public class CreateFbPartyService {
	CreateFbParty createFbParty = new CreateFbParty();
	Connect fbConnect = new Connect();
	/**
	 * 获得创建组队的状态，返回状态码
	 * @throws ConException 
	 */
	public int getCreateFbResult(int fbId,String partyName,int location) throws ConException{
		// The cached party id is reset to 0 before sending, so a refused or failed request leaves
		// no earlier id behind.
		FbCache.param.put(FbCache.currentPartyId, 0);
		int subResult = -1;
		String result = fbConnect.send(createFbParty.params(fbId, partyName, location));
		if(result.length() > 0){
			int subNum = Integer.parseInt(result.substring(24,26), 16);//子指令号
			/**
			 * 	返回状态码0代表成功；1表示组队已经开启；2用户没有在线，3该用户已经打开过游戏
			 */
			subResult = subNum == 0 ? Integer.parseInt(result.substring(26,28), 16) : -1;//该子指令下状态码
			// An empty reply or a nonzero command byte gives -1. Status values above 3 are
			// returned unchanged.
			if(subNum == 0){//子指令执行正常
				if(subResult == 0){
					subResult = 0;
					// The party id is the four-byte field right after the status byte, at
					// characters 28-36.
					int currentPartyID = Integer.parseInt(result.substring(28, 36), 16);
					FbCache.param.put(FbCache.currentPartyId, currentPartyID);
				}else if(subResult == 1){//组队已经开启了
					subResult = 1;
				}else if(subResult == 2){//用户没有再线
					subResult = 2;
				}else if(subResult == 3){//该用户正在打开游戏
					subResult = 3;
				}
			}
		}
		return subResult;
	}
}
