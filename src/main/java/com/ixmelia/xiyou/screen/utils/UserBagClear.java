/*
 * Sells whatever the player's bag holds beyond its capacity, in one batch. clearUserBag reloads
 * the role, potion, userPros and equipment lists into UserOften. The clear methods then each read
 * their limit from the role's comma-separated bag number string: index 0 for equipment, 1 for
 * potions, 2 for userPros. Each appends the goods ids of the entries past that limit, counted from
 * the end of the list, to the shared ids string. That string then goes to batchGoods.
 */
package com.ixmelia.xiyou.screen.utils;

import com.ixmelia.xiyou.domain.EquipDate;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.service.BatchGoodsSellService;
import com.ixmelia.xiyou.service.UserEquipService;
import com.ixmelia.xiyou.service.UserPotionService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.service.UserRoleService;

import java.util.ArrayList;
import java.util.List;

public class UserBagClear {

	/*背包中装备数量*/
	private static int bagEquipNum = 0;
	
	/*背包中宠物数量*/
	private static int bagProNum = 0;
	
	/*背包中药水数量*/
	private static int bagPotion = 0;
	
	private static String ids = "";//需要清理的物品的id
	
	/**
	 * Synchronized because ids and the counters are shared static state. The ids are reset, the
	 * UserOften lists are refetched, and the ids are built from them before the sell.
	 */
	public static synchronized void clearUserBag() {
		// ids is static, so without this reset the ids collected by the previous call would be
		// sent and sold again.
		ids = "";
		
		BatchGoodsSellService sell = new BatchGoodsSellService();
		UserRoleService ser = new UserRoleService();
		UserEquipService ser2 = new UserEquipService();
		UserProService user = new UserProService();
		UserPotionService ser1 = new UserPotionService();
		try {
			// All four lists are loaded before any clear method reads them. A ConException or
			// UserRoleException at any point skips the sell entirely.
			UserOften.userRole = ser.sendUserRoleInfo();
			UserOften.userPotion = ser1.sendProtion();
			UserOften.userPros = user.sendUserPro();
			UserOften.userEquip = ser2.sendUserEquipInfo();
			UserBagClear.clearEquip();
			UserBagClear.clearPotion();
			UserBagClear.clearPro();
			// ids has a trailing comma, e.g. "12,15,", and is sent even when nothing overflowed.
			sell.batchGoods(ids);
		} catch (ConException e) {
			e.printStackTrace();
		} catch (UserRoleException e) {
			e.printStackTrace();
		}
	}

	private static void clearPro() {
		bagProNum = 0;
		//获得用户的背包中装备和装备的数量
		if(UserOften.userRole != null){
			// Example: bag number "30,20,10" gives a limit of 10; with 12 entries the loop runs
			// twice, adding the ids at indexes 11 and 10. With no role the limit stays 0, so every
			// entry is added.
			bagProNum = Integer.parseInt(UserOften.userRole.getBagNum().split(",")[2]);
		}
		if(UserOften.userPros != null && UserOften.userPros.size()>bagProNum){
			for (int i = 0; i < UserOften.userPros.size()-bagProNum; i++) {
				int id = UserOften.userPros.get(UserOften.userPros.size()-i-1).getGoodsId();
				ids += id+",";
			}
		}
		
	}

	private static void clearPotion() {
		bagPotion = 0;
		//获得用户的背包中装备和装备的数量
		if(UserOften.userRole != null){
			bagPotion = Integer.parseInt(UserOften.userRole.getBagNum().split(",")[1]);
		}
		if(UserOften.userPotion != null && UserOften.userPotion.size()>bagPotion){
			for (int i = 0; i < UserOften.userPotion.size()-bagPotion; i++) {
				int id = UserOften.userPotion.get(UserOften.userPotion.size()-i-1).getGoodsId();
				ids += id+",";
			}
		}
		
	}

	private static void clearEquip() {
		bagEquipNum = 0;
		//获得用户的背包中装备和装备的数量
		if(UserOften.userRole != null){
			String[] num = UserOften.userRole.getBagNum().split(",");
			bagEquipNum = Integer.parseInt(num[0]);
		}
		List<EquipDate> equip = new ArrayList<EquipDate>();
		if(UserOften.userEquip != null){
			for (EquipDate ue : UserOften.userEquip) {
				// Only entries whose equiOn is 0 are counted and eligible for sale; the others
				// never reach ids.
				if(ue.getEquiOn() == 0){
					equip.add(ue);
				}
			}
		}
		// Example: limit 30 with 32 unequipped items adds the ids at indexes 31 and 30.
		if(equip.size()>bagEquipNum){
			for (int i = 0; i < equip.size()-bagEquipNum; i++) {
				int id = equip.get(equip.size()-1-i).getGoodsId();
				ids += id+",";
			}
		}
		
	}
	
}
