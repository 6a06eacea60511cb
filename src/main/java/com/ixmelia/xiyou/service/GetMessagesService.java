/*
 * Loads messages with MessageService.getUserMsg(1) into the shared UserOften.message field and
 * adds each one to MsgAllCache under its id. Exceptions are printed, not thrown, and if the call
 * fails the earlier list stays in place.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.cache.MsgAllCache;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;

public class GetMessagesService {

	public void getMessage()
	{
		MessageService message = new MessageService();
		
		try {
			UserOften.message  = message.getUserMsg(1);
			if(UserOften.message!=null)
			{
				for (int i = 0; i < UserOften.message.size(); i++) 
				{
					MsgAllCache.add(UserOften.message.get(i).getId(), UserOften.message.get(i));
				}
			}
		} catch (ConException e) {
			e.printStackTrace();
		} catch (UserRoleException e) {
			e.printStackTrace();
		}
	}
}
