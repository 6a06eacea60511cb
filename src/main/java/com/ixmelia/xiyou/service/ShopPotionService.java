/*
 * Fetches shop potions of a given type and decodes the hex-text reply into ShopPotion objects, or
 * turns a failure status into a UserRoleException. After one send, the reply is read as a cursor:
 * each field is parsed from the front and cut off with substring. The list lives in an instance
 * field. A status outside 0–3, or a reply of 28 characters or fewer, therefore returns the field's
 * existing value, which is null on a fresh instance.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ShopPotionInfo;
import com.ixmelia.xiyou.domain.ShopPotion;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopPotionService {

	List<ShopPotion> shoppotion;
	ShopPotion  potion =null;

	public List<ShopPotion> sendPotion(int type) throws ConException, UserRoleException {
		ShopPotionInfo spi=new ShopPotionInfo();
		Connect c=new Connect();
		String msg=c.send(spi.params(type));
		if(msg.length()>0){
			if(msg.length()>28){
				if(Integer.parseInt(msg.substring(24, 26),16)==0){
					// The potion count is four bytes, at characters 26–33, so records begin at
					// character 34.
					int ShopPotionNum=Integer.parseInt(msg.substring(26, 34),16);
					msg=msg.substring(34);
					shoppotion = new ArrayList<ShopPotion>();
					for(int i=0;i<ShopPotionNum;i++){
						// Each record is 36 fixed hex characters plus its name and text: id 8,
						// name length 2, type 2, value type 2, up 8, percent 4, price type 2,
						// price 8 and text length 2. A 3-byte name and a 10-byte text make it 62.
						int ShopPotionId=Integer.parseInt(msg.substring(0, 8),16);
						msg=msg.substring(8);
						int shopPotionNameLen=Integer.parseInt(msg.substring(0, 2),16)*2;
						msg=msg.substring(2);
						String shopPotionName=new String(HRUtils.hexStringToBytes(msg.substring(0,shopPotionNameLen)));
						msg=msg.substring(shopPotionNameLen);
						byte shopPotionType=Byte.parseByte(msg.substring(0, 2),16);
						msg=msg.substring(2);
						byte ShopPotionValueType=Byte.parseByte(msg.substring(0, 2),16);
						msg=msg.substring(2);
						int shopPotionUp=Integer.parseInt(msg.substring(0, 8),16);
						msg=msg.substring(8);
						short shopPotionPercent=Short.parseShort(msg.substring(0, 4),16);
						msg=msg.substring(4);
						byte shopPotionPriceType=Byte.parseByte(msg.substring(0, 2),16);
						msg=msg.substring(2);
						int shopPotionPrice=Integer.parseInt(msg.substring(0, 8),16);
						msg=msg.substring(8);
						int shopPotionTextLen=Integer.parseInt(msg.substring(0, 2),16)*2;
						msg=msg.substring(2);
						String shopPotionText=new String(HRUtils.hexStringToBytes(msg.substring(0,shopPotionTextLen)));
						msg=msg.substring(shopPotionTextLen);
						
						potion = new ShopPotion();
						
				        // Every potion also records the total count from the reply.
				        potion.setShopPotionNum(ShopPotionNum);
				        potion.setShopPotionId(ShopPotionId);
						potion.setShopPotionName(shopPotionName);
						potion.setShopPotionType(shopPotionType);
						potion.setShopPotionValueType(ShopPotionValueType);
						potion.setShopPotionUp(shopPotionUp);
						potion.setShopPotionPercent(shopPotionPercent);
						potion.setShopPotionPriceType(shopPotionPriceType);
						potion.setShopPotionPrice(shopPotionPrice);
						potion.setPotionText(shopPotionText);
						shoppotion.add(potion);
						
					}
				}
				else if(Integer.parseInt(msg.substring(24, 26),16)==1){
					// Status codes 1, 2 and 3 each raise a UserRoleException whose number is that
					// status code.
					throw new UserRoleException(1,"操作失败");
				}
				else if(Integer.parseInt(msg.substring(24, 26),16)==2){
					throw new UserRoleException(2,"请重新操作");
				}
				else if(Integer.parseInt(msg.substring(24, 26),16)==3){
					throw new UserRoleException(3,"商城药水信息失败");
				}

			}
		}
		return shoppotion;

	}

}
