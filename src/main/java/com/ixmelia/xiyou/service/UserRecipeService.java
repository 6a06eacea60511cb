/*
 * Fetches the player's recipes and decodes the hex-digit reply into UserRecipe objects. The status
 * byte sits at characters 24–26. On status 0, a reply longer than 28 characters carries a two-byte
 * count at 26–30 followed by the records, which are sliced field by field from the front of a
 * working string. A shorter reply carries a sub-status instead, and statuses 1–3 raise
 * UserRoleException.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserRecipeInfo;
import com.ixmelia.xiyou.domain.UserRecipe;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class UserRecipeService {
	
	/**
	 * Overwritten for each record, so after a call it refers to the final recipe in the list.
	 */
	UserRecipe ur = null;

	public List<UserRecipe> sendRecipe() throws ConException, UserRoleException {
		
		UserRecipeInfo re = new UserRecipeInfo();
		Connect conn = new Connect();
		String msg = conn.send(re.params());
		if(msg.length() > 0) {
			if (Integer.parseInt(msg.substring(24, 26), 16) == 0) {
				// The sub-status branches below run only for replies of 27 or 28 characters. Here
				// sub-status 1 throws code 4 and sub-status 2 returns null, which is the reverse
				// of the pet reply.
				if(msg.length() > 26) {
					if(msg.length() > 28) {
						short recipeNum = Short.parseShort(msg.substring(26, 30), 16);
						String line = msg.substring(30);
						List<UserRecipe> list = new ArrayList<UserRecipe>();
			
						for (int i = 0; i < recipeNum; i++) {
							// Apart from its three variable strings, each record spans 42
							// characters.
							int recipeId = Integer.parseInt(line.substring(0, 8), 16);
							line = line.substring(8);
				
							int recipeNameLen = Integer.parseInt(line.substring(0, 2), 16) * 2;
							line = line.substring(2);
				
							String recipeName = new String(HRUtils.hexStringToBytes(line.substring(0, recipeNameLen)));
							line = line.substring(recipeNameLen);
				
							byte recipeType = Byte.parseByte(line.substring(0, 2), 16);
							line = line.substring(2);
				
							short recipeNeed = Short.parseShort(line.substring(0, 4), 16);
							line = line.substring(4);
				
							// The required-item ids use a two-byte length prefix counting bytes,
							// so "0004" consumes 8 characters; the decoded text is stored as a
							// string, not split into ids.
							int recipNeedProIdlen = Integer.parseInt(line.substring(0, 4), 16) * 2;
							line = line.substring(4);
				
							String RecipeNeedProId = new String(HRUtils.hexStringToBytes(line.substring(0, recipNeedProIdlen)));
							line = line.substring(recipNeedProIdlen);
				
							int recipeNeedProNumlen = Integer.parseInt(line.substring(0, 4), 16) * 2;
							line = line.substring(4);
				
							String recipeNeedProNum = new String(HRUtils.hexStringToBytes(line.substring(0, recipeNeedProNumlen)));
							line = line.substring(recipeNeedProNumlen);
				
							int recipeOutId = Integer.parseInt(line.substring(0, 8), 16);
							line = line.substring(8);
				
							int recipeGrade = Integer.parseInt(line.substring(0, 2), 16);
							line = line.substring(2);
				
							int recipeImgId = Integer.parseInt(line.substring(0, 8), 16);
							line = line.substring(8);
				
							ur = new UserRecipe();
				
							ur.setRecipeNum(recipeNum);
							ur.setRecipeId(recipeId);
							// This setter and the two other length setters below receive the
							// doubled character counts, not the byte lengths from the reply.
							ur.setRecipeNameLen(recipeNameLen);
							ur.setRecipeName(recipeName);
							ur.setRecipeType(recipeType);
							ur.setRecipeNeed(recipeNeed);
							ur.setRecipNeedProIdlen(recipNeedProIdlen);
							ur.setRecipeNeedProId(RecipeNeedProId);
							ur.setRecipeNeedProNumlen(recipeNeedProNumlen);
							ur.setRecipeNeedProNum(recipeNeedProNum);
							ur.setRecipeOutId(recipeOutId);
							ur.setRecipeImgId(recipeImgId);
							ur.setRecipeGrade(recipeGrade);
						
							list.add(ur);
						}
						return list;
					}else if (Integer.parseInt(msg.substring(26, 28), 16) == 1) {
						throw new UserRoleException(4, "操作失败");
					}else if (Integer.parseInt(msg.substring(26, 28), 16) == 2) {
						return null;
					}
				}
			}else if (Integer.parseInt(msg.substring(24, 26), 16) == 1) {
				throw new UserRoleException(1, "操作失败");
			}else if (Integer.parseInt(msg.substring(24, 26), 16) == 2) {
				throw new UserRoleException(2, "请重新操作");
			}else if (Integer.parseInt(msg.substring(24, 26), 16) == 3) {
				throw new UserRoleException(3, "操作失败");
			}
		}
		return null;
	}

	}
