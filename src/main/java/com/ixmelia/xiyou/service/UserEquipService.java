/*
 * Fetches the player's equipment and decodes the hex reply into one EquipDate per item. The count
 * at digits 26 to 27 drives a loop that reads every field in a fixed order from the front of
 * equipMsg and cuts it off. Each item must therefore be consumed whole for the next one to line
 * up. Without a payload, result 1 throws UserRoleException 5 and results 0 and 2 give null.
 * Non-zero status codes 1 to 3 throw UserRoleException codes 1 to 3.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserEquipInfo;
import com.ixmelia.xiyou.domain.EquipDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class UserEquipService {
	/**
	 * Reassigned for every decoded item; the returned list holds all of them.
	 */
	EquipDate ue = null;

	public List<EquipDate> sendUserEquipInfo() throws ConException,
			UserRoleException {
		UserEquipInfo ubs = new UserEquipInfo();
		
		Connect con = new Connect();
		String line = con.send(ubs.params());
		if (line.length() != 0) {
			if (Integer.parseInt(line.substring(24, 26), 16) == 0) {
				if (line.length() > 28) {
					List<EquipDate> list = new ArrayList<EquipDate>();
					// Item data starts after digit 28, so the count byte is read from line, not
					// from equipMsg.
					String equipMsg = line.substring(28);
					// Byte.parseByte caps the count at 0x7F, which is 127 items; a larger count
					// throws NumberFormatException.
					byte Equipnum = Byte.parseByte(
							line.substring(26, 28), 16);
					
					// Each item takes 100 fixed hex digits plus its three texts. These are 8
					// owner, 8 attribute id, 2 name length, 2 race, 4 level, 2 grade, 2 type, five
					// 8-digit stats, 2 strengthen, 4 extra length, 4 forging, 2 worn flag, 8 image
					// id, 4 description length and 8 sell price.
					for (int i = 0; i < Equipnum; i++) {
						int goodsId = Integer.parseInt(equipMsg.substring(0, 8),
								16); // 装备所属人
						equipMsg = equipMsg.substring(8);

						int equipId = Integer.parseInt(equipMsg.substring(0, 8),
								16); // 装备属性id
						equipMsg = equipMsg.substring(8);

						// The name length counts bytes and is doubled to hex digits, so 0x0C reads
						// 24 characters.
						int equipNamelen = Integer.parseInt(
								equipMsg.substring(0, 2), 16) * 2; // 装备名称长度
						equipMsg = equipMsg.substring(2);
						String equipName = new String(
								HRUtils.hexStringToBytes(equipMsg.substring(0,
										equipNamelen))); // 装备名称
						equipMsg = equipMsg.substring(equipNamelen);

						byte equipRoletype = Byte.parseByte(equipMsg.substring(
								0, 2), 16); // 装备适合种族
						equipMsg = equipMsg.substring(2);

						short equipLevel = Short.parseShort(
								equipMsg.substring(0, 4), 16); // 装备等级
						equipMsg = equipMsg.substring(4);

						// The grade is two digits read with Short.parseShort, so it accepts 00 to
						// FF. Fields read with Byte.parseByte stop at 7F.
						short equipCaste = Short.parseShort(equipMsg.substring(
								0, 2), 16); // 装备品级
						equipMsg = equipMsg.substring(2);

						byte equipType = Byte.parseByte(equipMsg.substring(0, 2),
								16); // 装备类型
						equipMsg = equipMsg.substring(2);

						// Each 8-digit stat uses Integer.parseInt, so a value above 7FFFFFFF
						// throws NumberFormatException.
						int equipAttack = Integer.parseInt(equipMsg.substring(0,
								8), 16); // 装备提高的物攻
						equipMsg = equipMsg.substring(8);

						int equipmgAttack = Integer.parseInt(equipMsg.substring(
								0, 8), 16); // 装备提高的魔攻
						equipMsg = equipMsg.substring(8);

						int equipDefence = Integer.parseInt(equipMsg.substring(
								0, 8), 16); // 装备提高的的防御
						equipMsg = equipMsg.substring(8);

						int equiptizhi = Integer.parseInt(equipMsg.substring(0,
								8), 16); // 装备提高的体质
						equipMsg = equipMsg.substring(8);

						int equipQuick = Integer.parseInt(equipMsg.substring(0,
								8), 16); // 装备提高的速度
						equipMsg = equipMsg.substring(8);

						byte equipStrengthen = Byte.parseByte(equipMsg.substring(
								0, 2), 16); // 强化等级
						equipMsg = equipMsg.substring(2);

						// The extra-attribute length takes four hex digits and counts bytes, so
						// 0x0010 reads 32 characters.
						int equipSubjoinLen = Integer.parseInt(
								equipMsg.substring(0, 4), 16) * 2; // 附加属性长度
						equipMsg = equipMsg.substring(4);
						String subJoin = new String(HRUtils
								.hexStringToBytes(equipMsg.substring(0,
										equipSubjoinLen))); // 附加属性内容
						equipMsg = equipMsg.substring(equipSubjoinLen);

						int duanzao = Integer.parseInt(equipMsg.substring(0, 4),
								16); // 锻造属性

						equipMsg = equipMsg.substring(4);
						byte equioOn = Byte.parseByte(equipMsg.substring(0, 2),
								16); // 装备是否穿戴
						equipMsg = equipMsg.substring(2);

						int equipImgId = Integer.parseInt(
								equipMsg.substring(0, 8), 16); // 装备图片id
						equipMsg = equipMsg.substring(8);

						// The description length also takes four digits in bytes and is doubled
						// for the hex text that follows.
						int equipTextlen = Integer.parseInt(
								equipMsg.substring(0, 4), 16) * 2; // 装备说明长度
						equipMsg = equipMsg.substring(4);
						String equipText = new String(
								HRUtils.hexStringToBytes(equipMsg.substring(0,
										equipTextlen))); // 装备说明
						equipMsg = equipMsg.substring(equipTextlen);

						int sellMoney = Integer.parseInt(equipMsg.substring(0,
								8), 16); // 装备出售金币数
						equipMsg = equipMsg.substring(8);

						ue = new EquipDate();

						ue.setGoodsId(goodsId); // 装备所属人
						ue.setEquipId(equipId); // 装备属性id
						ue.setEquipName(equipName); // 装备名称
						ue.setEquipRoleType(equipRoletype); // 装备适合种族
						ue.setEquiLevel(equipLevel); // 装备等级
						ue.setEquipCaste(equipCaste); // 装备品质
						ue.setEquiType(equipType); // 装备类型
						ue.setEquipAttack(equipAttack); // 装备提高的物攻
						ue.setEquipMgattack(equipmgAttack); // 装备提高的魔攻
						ue.setEquipDefence(equipDefence); // 装备提高的防御
						ue.setEquipTizhi(equiptizhi); // 装备提高的体质
						ue.setEquipQuick(equipQuick); // 装备提高的速度
						ue.setEquipStrengthen(equipStrengthen); // 强化等级
						ue.setSubJoin(subJoin); // 附加属性内容
						ue.setDuanzZao(duanzao); // 锻造属性
						ue.setEquiOn(equioOn); // 装备是否穿戴
						ue.setEquipImgId(equipImgId); // 装备图片id
						ue.setEquipText(equipText); // 装备说明内容
						ue.setSellMoney(sellMoney); // 装备出售金币数
						
						list.add(ue);
					}
					return list;
				} else {
					// Without a payload, result 1 throws, results 0 and 2 return null, and any
					// other result falls through to the final null.
					if (Integer.parseInt(line.substring(26, 28), 16) == 1) {
						throw new UserRoleException(5, "未知错误");
					}
					if (Integer.parseInt(line.substring(26, 28), 16) == 2) {
						return null;
					}
					if (Integer.parseInt(line.substring(26, 28), 16) == 0) {
						return null;
					}
				}
			} else {
				// A non-zero status byte maps 1, 2 and 3 to UserRoleException codes 1, 2 and 3.
				// Other values return null.
				if (Integer.parseInt(line.substring(24, 26), 16) == 1) {
					throw new UserRoleException(1, "操作失败");
				}
				if (Integer.parseInt(line.substring(24, 26), 16) == 2) {
					throw new UserRoleException(2, "请重新操作");
				}
				if (Integer.parseInt(line.substring(24, 26), 16) == 3) {
					throw new UserRoleException(3, "操作失败");
				}
			}
		}
		return null;
	}

}
