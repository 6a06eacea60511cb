/*
 * Requests command 14 with a 4-byte recipe id followed by a 1-byte recipe type, placed after the
 * session header from User.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 锻造物品
 * 
 *
 */
public class MadeGoods {

	public StringBuffer params(int RecipeId, int RecipeType) {
		
		String recipe=HRUtils.intToHexString(RecipeId, 8);
		String recipetype=HRUtils.intToHexString(RecipeType, 2);
		String comm=HRUtils.intToHexString(14, 2);
		
		// The 1 + 4 + 1 covers command, recipe id and recipe type, in the same order as the
		// appends below.
		String paramslen=HRUtils.intToHexString(17
				+User.sessiondownid.length()/2
				+1+4+1, 8);
		
		StringBuffer params=new StringBuffer();
		params.append("upmsg=")
			  .append(paramslen)
			  .append(User.versioncode)
			  .append(User.versionName)
			  .append(User.sdkversion)
			  .append(User.sessiondownlen)
			  .append(User.sessiondownid)
			  .append(comm)
			  .append(recipe)
			  .append(recipetype);
		
		return params;
	}
	
}
