/*
 * Uploads the result of a treasure battle and returns the server's result byte, or 1 when the
 * status is not 0 or nothing follows the status byte.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.RobwarUploadParams;
import com.ixmelia.xiyou.exception.ConException;

public class RobwarUploadService {

	public  int upload(int IndustryId,int isSucces,int enemyHp,int enemyPetNum,String enemyPetStr) throws ConException{
		RobwarUploadParams re = new RobwarUploadParams(); //抢宝战上传结果Param
		
		Connect conn = new Connect();
		
		String line = conn.sendOne(re.params(IndustryId, isSucces, enemyHp, enemyPetNum, enemyPetStr));
		
		if(line.length() > 0 ){
			if(Integer.parseInt(line.substring(24, 26),16) == 0){
				// The result byte exists only past position 26; a caller cannot tell a server
				// result of 1 from this fallback 1.
				if(line.length() > 26)
					return Integer.parseInt(line.substring(26, 28),16);
				return 1;
			}
		}
		return 1;
	}
}
