/*
 * Builds one message that lists several goods ids, sends it, and returns the code byte at hex
 * chars 26–27 of the reply. It returns 5 for a null or empty id list, an empty or failing reply,
 * or a ConException.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class BatchGoodsSellService {
	public int batchGoods(String ids){
		if(ids!=null&&!ids.equals("")){
			String idStr[] = ids.split(",");
			if(idStr.length>0){
				// The number of ids is written as a two-byte field, or four hex chars.
				String num = HRUtils.intToHexString(idStr.length, 2*2);
				String comm = HRUtils.intToHexString(76,2*1);
				// The length in bytes is the session id's hex length halved, plus 17, plus 1 for
				// the command, plus 2 for the count, plus 4 per id. For example, a 32-char session
				// id with three ids gives 16+17+1+2+12=48, which is written as "00000030".
				String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17
						+1
						+2
						+idStr.length*4,2*4);
				StringBuffer params = new StringBuffer();
				params.append("upmsg=")
				.append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid).append(comm)
				.append(num);
				for(int j=0;j<idStr.length;j++){
					// Ids must be decimal integers. Integer.parseInt throws NumberFormatException
					// otherwise, and only ConException is caught below.
					params.append(HRUtils.intToHexString(Integer.parseInt(idStr[j]), 2*4));
				}
				Connect conn = new Connect();
				try {
					String line = conn.send(params);
					if(line.length()>0){
						// The length check guarantees chars 26–27 exist before they are read.
						if(Integer.parseInt(line.substring(24,26),16) == 0 && line.length()>=28){
							return Integer.parseInt(line.substring(26,28),16);
						}else{
							return 5;
						}
					}else{
						return 5;
					}
				} catch (ConException e) {
					return 5;
				}
			}else{
				return 5;
			}
		}else{
			return 5;
		}
	}
}
