/*
 * Builds the hex-text "upmsg=" request that ends a fight. After the session header and command
 * byte it sends the isSucces byte, a 4-byte role hp only when isSucces is 0, a 1-byte pet count
 * and a 4-byte id for each usable pet entry. Pets are counted in one pass and written in a second,
 * so both passes must skip the same entries or the count and length will disagree with the ids
 * sent.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 结束战斗
 *
 */
public class FightResult {

	public FightResult() {
		
	}
	/**
	 * 结束战斗参数
	 * @param isSucces 为0时额外上传角色血量
	 * @param roleHp 角色血量
	 * @param petString 宠物id
	 */
	public StringBuffer params(int isSucces,int roleHp,String [] petString) {
		String issucces = HRUtils.intToHexString(isSucces,2);
		// A null pet array is sent as a count of zero with no ids; null or "null" entries are not counted.
		int petnum=0;
		if (petString!=null) {
			for (int i = 0; i < petString.length; i++) {
				String para = petString[i];
				if (!(para==null||para.equals("null"))) {
					petnum++;
				}
			}
		}
		String petNum = HRUtils.intToHexString(petnum, 2);
		String comm = HRUtils.intToHexString(28,2);
		String paramslen;
		StringBuffer params;
		if (isSucces==0) {
			String rolehp = HRUtils.intToHexString(roleHp,8);
			// petNum.length()/2 is the byte width of the count field, 1. With a 16-byte session id
			// and two pets the length is 16+17+1+1+4+1+8 = 48.
			paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+1+4+petNum.length()/2+petnum*4, 8);
			params = new StringBuffer();
			params.append("upmsg=").append(paramslen)
					.append(User.versioncode).append(User.versionName)
					.append(User.sdkversion)
					.append(User.sessiondownlen)
					.append(User.sessiondownid)
					.append(comm)
					.append(issucces)
					.append(rolehp);
			params.append(petNum);
			if (petString!=null) {
				for (int i = 0; i < petString.length; i++) {
					String para = petString[i];
					if (!(para==null||para.equals("null"))) {
						// Entries are parsed as decimal integers, so a non-numeric entry other
						// than "null" throws NumberFormatException.
						params.append(HRUtils.intToHexString(Integer.parseInt(para), 8));
					}
				}
			}
		} else {
			// Same sum without the 4 hp bytes, so the same two pets give 44.
			paramslen = HRUtils.intToHexString(User.sessiondownid.length()/2+17+1+1+petNum.length()/2+petnum*4, 8);
			params = new StringBuffer();
			params.append("upmsg=").append(paramslen)
			.append(User.versioncode).append(User.versionName)
			.append(User.sdkversion)
			.append(User.sessiondownlen)
			.append(User.sessiondownid)
			.append(comm)
			.append(issucces);
			params.append(petNum);
			
			if (petString!=null&&petString.length>0) {
				for (int i = 0; i < petString.length; i++) {
					String para = petString[i];
					if (!(para==null||para=="null"||para.equals(null)||para.equals("null"))) {
						params.append(HRUtils.intToHexString(Integer.parseInt(para), 8));
					}
				}
			}
		}
		return params;
	}
}
