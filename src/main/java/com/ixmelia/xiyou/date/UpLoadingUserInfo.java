/*
 * Builds the upload of the role's current state, choosing the body by type. Every type carries the
 * type byte and the role's HP and MP. Type 1 also appends a pet count and, for each pet string,
 * its id, HP and MP as 4-byte fields.
 */
package com.ixmelia.xiyou.date;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;

//上传角色信息
public class UpLoadingUserInfo {

	/**
	 * @param type
	 *            (1披风 2氏族 3战斗)
	 * @param roleNowHp
	 *            当前血量
	 * @param roleNowMp
	 *            当前蓝
	 * @param petIdNum
	 *            出战的宠物数量
	 * @param petId
	 *            主要包括 宠物id,宠物血量,宠物蓝
	 */
	public StringBuffer params(int type, int roleNowHp, int roleNowMp,
			int petIdNum, String[] petId) {// 宠物的id和血蓝以,分割
		// Set below for each upload type.
		String paramslen = "";
		StringBuffer buffer = new StringBuffer();
		String upLoadType = HRUtils.intToHexString(type, 2);
		String comm = HRUtils.intToHexString(20, 2);
		// Negative HP or MP is encoded as 1, so a value below zero is never written.
		String rHp = HRUtils
				.intToHexString(
						(roleNowHp < 0 ? 1 : roleNowHp), 8);
		String rMp = HRUtils
				.intToHexString(
						(roleNowMp < 0 ? 1 : roleNowMp), 8);

		String petNum = HRUtils.intToHexString(petIdNum, 2);

		// Type 1 adds the count byte and 12 bytes per pet; a 16-byte session and 2 pets give
		// 16+17+1+1+4+4+1+24 = 68. Types 2 and 3 share one length. Any other type leaves paramslen
		// empty, so no length field is written.
		if (type == 1) {
			paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2
					+ 17 + 1 + 1 + 4 + 4 + 1 + petIdNum*12, 8);
		} else if (type == 2) {
			paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2
					+ 17 + 1 + 1 + 4 + 4, 8);
		} else if (type == 3) {
			paramslen = HRUtils.intToHexString(User.sessiondownid.length() / 2
					+ 17 + 1 + 1 + 4 + 4, 8);
		}

		buffer.append("upmsg=")
				.append(paramslen)
				.append(User.versioncode)
				.append(User.versionName)
				.append(User.sdkversion)
				.append(User.sessiondownlen)
				.append(User.sessiondownid)
				.append(comm)
				.append(upLoadType)
				.append(rHp)
				.append(rMp);
		if (type == 1) {
			buffer.append(petNum);
			// The loop runs over petId.length while the length above used petIdNum, so the two
			// must be equal. Each entry must read "id,hp,mp" with integers, or parsing throws.
			for (int i = 0; i < petId.length; i++) {
				String[] petStr = petId[i].split(",");
				String petid = HRUtils
						.intToHexString(Integer.parseInt(petStr[0]), 8);
				String pethp = HRUtils.intToHexString(
						(Integer.parseInt(petStr[1]) < 0 ? 1 : Integer
								.parseInt(petStr[1])), 8);
				String petmp = HRUtils.intToHexString(
						(Integer.parseInt(petStr[2]) < 0 ? 1 : Integer
								.parseInt(petStr[2])), 8);
				buffer.append(petid);
				buffer.append(pethp);
				buffer.append(petmp);
			}
		}
		return buffer;
	}
}
