/*
 * Sends the state change for messageId and reads the reply's check byte and code byte. Nothing is
 * returned to the caller.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ChangeMessageState;
import com.ixmelia.xiyou.exception.ConException;

public class ChangeMsgStateService {
	public void chageMsgState(int messageId) throws ConException{
		ChangeMessageState params = new ChangeMessageState();
		Connect conn = new Connect();
		String line = conn.send(params.params(messageId));
		if(line.length()>0){
			if(Integer.parseInt(line.substring(24,26),16)==0){
				// When the byte at chars 24–25 is zero, the reply must reach char 28, or substring
				// throws StringIndexOutOfBoundsException.
				if(Integer.parseInt(line.substring(26, 28),16)==0){
					
				}else if(Integer.parseInt(line.substring(26, 28),16)==1){
					
				}else if(Integer.parseInt(line.substring(26, 28),16)==2){
					
				}else {
					int code = Integer.parseInt(line.substring(26, 28),16);
					
				}
			}
		}
	}
}
