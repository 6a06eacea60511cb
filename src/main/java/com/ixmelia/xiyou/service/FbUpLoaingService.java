/*
 * Sends isSuccess, fbId and partyId and returns the status byte of the reply, or -1 when the reply
 * is empty.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.FbUpLoadInfo;
import com.ixmelia.xiyou.exception.ConException;

public class FbUpLoaingService {

	public int upLoadingResult(int isSuccess, int fbId, int partyId) throws ConException {
		Connect conn=new Connect();
		FbUpLoadInfo upLoadInfo=new FbUpLoadInfo();
		String line=conn.send(upLoadInfo.param(isSuccess, fbId, partyId));
		int subresult=-1;
		if(line.length()>0){
			subresult=Integer.parseInt(line.substring(24, 26),16);
		}
		return subresult;
	}

}
