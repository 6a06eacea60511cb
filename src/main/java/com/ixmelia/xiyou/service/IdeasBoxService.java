/*
 * Sends the given message as an IdeasBoxParams request. The reply is ignored, and a ConException
 * is printed rather than passed on.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.IdeasBoxParams;
import com.ixmelia.xiyou.exception.ConException;

public class IdeasBoxService {

	public void upIdeas(String message){
		IdeasBoxParams params = new IdeasBoxParams();
		Connect conn = new Connect();
		try {
			
			conn.send(params.params(message));
		} catch (ConException e) {
			e.printStackTrace();
		}
	}
	
}
