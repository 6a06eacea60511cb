/*
 * Sends a rest request built from type, restType and time, then maps the reply into a
 * RestResultDate. That object is returned on every path, even when nothing could be parsed.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserRestParams;
import com.ixmelia.xiyou.domain.RestResultDate;
import com.ixmelia.xiyou.exception.ConException;

public class UserRestService {
	
	public RestResultDate senRest(int type,int restType,int time) throws ConException {
		RestResultDate date = new RestResultDate();
		UserRestParams rest = new UserRestParams();
		Connect conn = new Connect();
		String line = conn.send(rest.params(type, restType, time));
		// Type 4 is answered with a status byte and an optional detail block. Any other type
		// expects a reply of exactly 28 characters carrying one result byte.
		if(type==4){
			if(line.length()>0){
				if(Integer.parseInt(line.substring(24, 26), 16) == 0){
					if(line.length()>28){
						int isRestResult = Integer.parseInt(line.substring(26, 28), 16);
				 		line = line.substring(28);
				 		date.setIsRestResult(isRestResult); 		
				 		// Detail fields follow only when the flag is 1, and they take 26
				 		// characters: 8 + 8 + 2 + 8.
				 		if(isRestResult==1){
				 			int lastTime = Integer.parseInt(line.substring(0, 8), 16);
				 			line = line.substring(8);
				 			
				 			int exps = Integer.parseInt(line.substring(0, 8), 16);
				 			line = line.substring(8);
				 			
				 			int RestType = Integer.parseInt(line.substring(0, 2), 16);
				 			line = line.substring(2);
				 			
				 			int times = Integer.parseInt(line.substring(0, 8), 16);
				 			line = line.substring(8);
				 			
				 			date.setLastTime(lastTime);
				 			date.setExps(exps);
				 			date.setTestType(RestType);
				 			date.setTimes(times);
				 		}
					}
				 		
				}
			}
		}else{
			// A reply of any other length leaves the result field unset on the returned object.
			if(line.length()==28){
				int restResult=Integer.parseInt(line.substring(26, 28), 16);
				line.substring(28);
		 		date.setRestResult(restResult);
			}
		}
		 return date;
	}

}
