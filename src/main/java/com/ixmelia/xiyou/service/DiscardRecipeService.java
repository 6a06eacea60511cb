/*
 * Sends a discard request for one recipe id and returns the one-byte status at characters 26-28.
 * It returns 1 when the reply is empty, its command byte is nonzero or it carries no status.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.DiscardRecipeParams;
import com.ixmelia.xiyou.exception.ConException;

public class DiscardRecipeService {
	public int discardRecipe(int recipeId) throws ConException {
		DiscardRecipeParams params=new DiscardRecipeParams();
		Connect conn=new Connect();
		String line=conn.send(params.params(recipeId));
		if (line.length()>0) {//指令发送正确
			if (Integer.parseInt(line.substring(24, 26),16)==0) {//指令执行正确
				if (line.length()>26) {
					int state=Integer.parseInt(line.substring(26, 28),16);
					return state;
				}
			}
		}
		return 1;
	}
}
