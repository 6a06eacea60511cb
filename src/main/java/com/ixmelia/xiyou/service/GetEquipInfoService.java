/*
 * Fetches the details of one item, identified by goods id and gang id, and decodes the hex reply
 * field by field into an EquipDate. Text fields carry their own length prefixes, some one byte and
 * some two, so the read order and prefix widths must match the reply layout exactly. An empty
 * reply, a nonzero result code or a reply of 28 characters or fewer returns null.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GetEquipInfoParams;
import com.ixmelia.xiyou.domain.EquipDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class GetEquipInfoService {
	
	/**
	 * 获取装备信息
	 * @param goodsId
	 * @param gangId
	 * @return
	 * @throws ConException 
	 */
	public EquipDate getInfo(int goodsId,int gangId) throws ConException{
		EquipDate date=null;
		GetEquipInfoParams params=new GetEquipInfoParams();
		Connect connect=new Connect();
		String str=connect.send(params.params(goodsId, gangId));
		if(str.length()>0){
			int res=Integer.parseInt(str.substring(24, 26),16);
			if(res==0){
				if(str.length()>28){
					date=new EquipDate();
					// There is no count byte: the item record starts right after the result code.
					str=str.substring(26);
					int equipNamelen=Integer.parseInt(str.substring(0, 2),16)*2;
					str=str.substring(2);
					String equipName=new String(HRUtils.hexStringToBytes(str.substring(0, equipNamelen)));
					str=str.substring(equipNamelen);
					// Byte.parseByte accepts only 00–7f here, and a higher hex value throws
					// NumberFormatException. The same holds for the other byte fields.
					// Short.parseShort likewise rejects four-digit values above 7fff.
					byte equipRoletype=Byte.parseByte(str.substring(0, 2),16);
					str=str.substring(2);
					short equipLevel=Short.parseShort(str.substring(0, 4),16);
					str=str.substring(4);
					// This value is read from a single byte although it is stored as a short.
					short equipCaste=Short.parseShort(str.substring(0,2),16);
					str=str.substring(2);
					byte equipType=Byte.parseByte(str.substring(0, 2),16);
					str=str.substring(2);
					int equipAttack=Integer.parseInt(str.substring(0, 8),16);
					str=str.substring(8);
					int equipmgAttack=Integer.parseInt(str.substring(0, 8),16);
					str=str.substring(8);
					int equipDefence=Integer.parseInt(str.substring(0, 8),16);
					str=str.substring(8);
					int equiptizhi=Integer.parseInt(str.substring(0, 8),16);
					str=str.substring(8);
					int equipQuick=Integer.parseInt(str.substring(0, 8),16);
					str=str.substring(8);
					byte equipStrengthen=Byte.parseByte(str.substring(0, 2),16);
					str=str.substring(2);
					// The extra-attribute text uses a two-byte length: "0010" gives 16 bytes, so
					// 32 hex characters are decoded.
					int equipSubjoinLen=Integer.parseInt(str.substring(0, 4),16)*2;
					str=str.substring(4);
					String subJoin=new String(HRUtils.hexStringToBytes(str.substring(0, equipSubjoinLen)));
					str=str.substring(equipSubjoinLen);
					// This two-byte value is read with Integer.parseInt, so the full 0000–ffff
					// range is accepted, unlike the short fields.
					int duanzao=Integer.parseInt(str.substring(0, 4),16);
					str=str.substring(4);
					int equipImgId=Integer.parseInt(str.substring(0, 8),16);
					str=str.substring(8);
					// The description text also uses a two-byte length prefix, and it is the last
					// field read.
					int equipTextlen=Integer.parseInt(str.substring(0, 4),16)*2;
					str=str.substring(4);
					String equipText=new String(HRUtils.hexStringToBytes(str.substring(0, equipTextlen)));
					str=str.substring(equipTextlen);
					date.setEquipName(equipName);
					date.setEquipRoleType(equipRoletype);
					date.setEquiLevel(equipLevel);
					date.setEquipCaste(equipCaste);
					date.setEquiType(equipType);
					date.setEquipAttack(equipAttack);
					date.setEquipMgattack(equipmgAttack);
					date.setEquipDefence(equipDefence);
					date.setEquipTizhi(equiptizhi);
					date.setEquipQuick(equipQuick);
					date.setEquipStrengthen(equipStrengthen);
					date.setSubJoin(subJoin);
					date.setDuanzZao(duanzao);
					date.setEquipImgId(equipImgId);
					date.setEquipText(equipText);
				}
			}
		}
		return date;
	}

}
