/*
 * Builds the hex-text "upmsg=" request that rearranges positions at a mine slot. After the session
 * header and command byte it sends the slot id, zhenfaId, role position and pet count, then a
 * 4-byte id and a 1-byte position for each pet.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 调整角色宠物站位
 * 
 */
public class DiggingsZhenfaDecorateParams {

	public DiggingsZhenfaDecorateParams() {

	}
	/**
	 * 
	 * @param industryId  矿位id
	 * @param zhenfaId	阵法id
	 * @param roleLoc	角色站位
	 * @param petNum	多少只宠物
	 * @param petIdAndLoc	宠物id,站位  多只宠物时格式id1,location,id2,location2.
	 */
	public StringBuffer params(int industryId,int zhenfaId,int roleLoc,int petNum,String petIdAndLoc) {
		String iid = HRUtils.intToHexString(industryId, 8);
		String zid = HRUtils.intToHexString(zhenfaId, 8);
		String rloc = HRUtils.intToHexString(roleLoc, 2);
		String pnum = HRUtils.intToHexString(petNum, 2);
		String comm = HRUtils.intToHexString(15,2);
		// Each pet adds 5 bytes, so petNum must equal the number of id,position pairs sent; two
		// pets add 10 bytes.
		String paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+4+4+1+1+petNum*5, 8);
		
		StringBuffer params = new StringBuffer();
		params.append("upmsg=").append(paramslen)
		.append(User.versioncode).append(User.versionName)
		.append(User.sdkversion)
		.append(User.sessiondownlen)
		.append(User.sessiondownid)
		.append(comm)
		.append(iid)
		.append(zid)
		.append(rloc)
		.append(pnum);
		// An empty string yields no pairs. Otherwise "5,1,9,3" splits into two pairs: pet 5 at
		// position 1 and pet 9 at position 3.
		String[] ids = petIdAndLoc.isEmpty() ? new String[0] : petIdAndLoc.split(",");
		// Steps by two, reading the id and its position together, so the list needs an even number
		// of entries.
		for (int i = 0; i < ids.length; i++,i++) {
			params.append(HRUtils.intToHexString(Integer.parseInt(ids[i]), 8));
			params.append(HRUtils.intToHexString(Integer.parseInt(ids[i+1]), 2));
		}
		return params;
	}
}
