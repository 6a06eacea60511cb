/*
 * Queries the player's buildings and decodes the hex reply into a list of UserBuild records. A
 * zero status byte with a payload yields one record per counted building. A zero status without a
 * payload turns result codes 1 to 4 into UserRoleException codes 4 to 7, and result 5 into null.
 * Non-zero status codes 1 to 3 become UserRoleException codes 1 to 3, and any other code returns
 * null.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UserBuilds;
import com.ixmelia.xiyou.domain.UserBuild;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人建筑信息查询
 */
public class UserBuildsService {
	/**
	 * Replaced by each pass of the decoding loop; the returned list keeps every record.
	 */
	UserBuild ub = null;

	public List<UserBuild> sendUserBuildInfo() throws ConException,
			UserRoleException {
		UserBuilds ubs = new UserBuilds();
		Connect con = new Connect();
		String line = con.send(ubs.params());
		if (line.length() != 0) {
			if (Integer.parseInt(line.substring(24, 26), 16) == 0) {
				if (line.length() > 28) {
					// The count sits at digits 26 to 27. Each record is 8 digits of id, 2 of type,
					// 2 of name length in bytes, the name, 4 of picture id, 2 of level, 8 of
					// needMoney and 4 of needGuanqia.
					int bui = Integer.parseInt(line.substring(26, 28), 16);
					String build = line.substring(28);
					List<UserBuild> list = new ArrayList<UserBuild>();
					for (int i = 0; i < bui; i++) {
						int buildid = Integer.parseInt(build.substring(0, 8),
								16);
						build = build.substring(8);
						// Byte.parseByte in radix 16 accepts only 00 to 7F, and a larger type
						// value throws NumberFormatException.
						byte buildType = Byte.parseByte(
								build.substring(0, 2), 16);
						build = build.substring(2);
						int buildNamelen = Integer.parseInt(
								build.substring(0, 2), 16) * 2;
						build = build.substring(2);
						String buildName = new String(
								HRUtils.hexStringToBytes(build.substring(0,
										buildNamelen)));
						build = build.substring(buildNamelen);
						int buildPicId = Integer.parseInt(
								build.substring(0, 4), 16);
						build = build.substring(4);
						int buildLevel = Integer.parseInt(
								build.substring(0, 2), 16);
						build = build.substring(2);
						int needMoney = Integer.parseInt(build.substring(0, 8),
								16);
						build = build.substring(8);
						int needGuanqia = Integer.parseInt(
								build.substring(0, 4), 16);
						build = build.substring(4);

						ub = new UserBuild();
						ub.setBuildid(buildid);
						ub.setBuildtype(buildType);
						ub.setBuildname(buildName);
						ub.setBuildImgId(buildPicId);
						ub.setBuildlevel(buildLevel);
						ub.setNeedMoney(needMoney);
						ub.setNeedGuanqia(needGuanqia);
						list.add(ub);
					}
					return list;
				} else {

					// With no payload, the result byte at 26 to 27 picks the exception. Result 5
					// returns null, and 0 or any unlisted code reaches the final return null.
					if (Integer.parseInt(line.substring(26, 28), 16) == 1) {
						throw new UserRoleException(4, "获取建筑信息失败");
					}
					if (Integer.parseInt(line.substring(26, 28), 16) == 2) {
						throw new UserRoleException(5, "获取建筑信息失败");
					}
					if (Integer.parseInt(line.substring(26, 28), 16) == 3) {
						throw new UserRoleException(6, "获取建筑信息失败");
					}
					if (Integer.parseInt(line.substring(26, 28), 16) == 4) {
						throw new UserRoleException(7, "请重新登录");
					}
					if (Integer.parseInt(line.substring(26, 28), 16) == 5) {
						return null;
					}

				}
			} else {
				// A non-zero status byte maps 1, 2 and 3 to UserRoleException codes 1, 2 and 3.
				// Other status values return null.
				if (Integer.parseInt(line.substring(24, 26), 16) == 1) {
					throw new UserRoleException(1, "操作失败");
				}
				if (Integer.parseInt(line.substring(24, 26), 16) == 2) {
					throw new UserRoleException(2, "获取建筑信息失败");
				}
				if (Integer.parseInt(line.substring(24, 26), 16) == 3) {
					throw new UserRoleException(3, "操作失败");
				}
			}
		}
		return null;
	}

}
