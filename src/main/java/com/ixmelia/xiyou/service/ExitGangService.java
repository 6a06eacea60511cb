/*
 * Sends an exit request built from the role and gang ids and returns an int flag read from the hex
 * reply, defaulting to 1.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ExitGangParams;
import com.ixmelia.xiyou.exception.ConException;

public class ExitGangService {

	public int exit(int roleId, int gangId) throws ConException {
		 ExitGangParams params=new ExitGangParams();
		 Connect conn=new Connect();
		 int flag=1;
		 String line=conn.send(params.params(roleId, gangId));
		 if(line.length()>0){
			 int subResult=Integer.parseInt(line.substring(24,26),16);
			 if(subResult!=0){
				 flag=1;
			 }else{
				 if(line.length()>26){
					// Reached only when the status byte is 0; the next byte becomes the flag.
					flag=Integer.parseInt(line.substring(26, 28),16);
				 }
			 }
		 }
		return flag;
	}

}
