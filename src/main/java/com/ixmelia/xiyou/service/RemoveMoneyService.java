/*
 * Asks the server to spend resources for a dungeon, team and figure, and maps the first result
 * byte to a status code. A connection failure is shown through showConnException and not rethrown.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.RemoveMoneyConnect;
import com.ixmelia.xiyou.exception.ConException;

public class RemoveMoneyService {
	
	public int getRemoveMoneyStatus(int fbId,int teamId,int figureId ){
		RemoveMoneyConnect removeMoney = new RemoveMoneyConnect();
		 String line ;
		try {
			line = removeMoney.removeMoney(fbId, teamId, figureId);
			
			if(line != null && line.length() > 0){
				// This reply is read from position 0, with no 24-character header or status byte
				// checked first.
				int No= Integer.parseInt(line.substring(0, 2),16);
				   //成功
				if(No == 0){
					return 0;
				} 
				//资源不足
				else if(No == 1){
					return 1;
				}
				//消耗失败
				else if(No == 2){
					return 2;
				}
				//多人铜钱副本，不属于组队
				else if(No == 3){
					return 3;
				}
				//服务器繁忙
				else if(No == 5){
					return 5;
				}
				//背包不足
				else if(No == 6){
					return 6;
				}
			}
		} catch (ConException e) {
			e.showConnException();
		}
		// Covers code 4, codes above 6, an empty or null reply, and a connection failure.
		return 7;
		
	}

}
