/*
 * Sends a rename request for the given pet id and name. It returns the result byte at hex digits
 * 26 to 27 when the status at 24 to 25 is zero and more follows, and 1 otherwise.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserPetRenameParams;
import com.ixmelia.xiyou.exception.ConException;

public class UserPetRenameService {
	public int rename(int petId ,String name) throws ConException{
		int flag =1;
		UserPetRenameParams param=new UserPetRenameParams();
		Connect conn=new Connect();
		
		String line = conn.send(param.params(petId, name));
		if(line.length()>0&&Integer.parseInt(line.substring(24,26),16)==0
				&&line.length()>26){
			flag=Integer.parseInt(line.substring(26,28), 16);
		}
		return flag;
		
	}
}
