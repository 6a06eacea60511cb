/*
 * Requests one sect's details by id through ProInfo and Connect, then parses name, required level
 * and mark from the hex reply into a Pros. Status codes 1, 2 and 3 are turned into
 * UserRoleException; every other outcome that does not finish parsing returns null.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ProInfo;
import com.ixmelia.xiyou.domain.Pros;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.utils.HRUtils;

/**
 * 获得门派信息
 */
public class ProService {
	/**
	 * Reassigned on each successful call, so an instance used for several calls keeps only the
	 * latest result.
	 */
	Pros ps = null;

	/**
	 * 得到服务器返回的数据
	 * 
	 * @return
	 * @throws ConException
	 * @throws UserRoleException
	 */
	public Pros sendProInfo(int ProId) throws ConException, UserRoleException {
		ProInfo pi = new ProInfo();

		Connect conn = new Connect();
		//服务器返回来的数据
		String line = conn.send(pi.params(ProId));

		if (line.length() > 0) {
			if (Integer.parseInt(line.substring(24, 26), 16) == 0) {
				if (line.length() > 28) {
					
					// Drops the header and status byte so the name length prefix sits at position
					// 0.
					line = line.substring(26);
					//门派名长度
					int proNameLen = (Integer.parseInt(line.substring(0, 2),
							16)) * 2;
					line = line.substring(2);
					//门派名
					String ProName = new String(HRUtils.hexStringToBytes(line
							.substring(0, proNameLen)));
					line = line.substring(proNameLen);
					//需要等级
					short proNeedLevel = Short.parseShort(line.substring(0, 4), 16);
					line = line.substring(4);
					//门派标志符长度
					int proMarkLen = (Integer.parseInt(line.substring(0, 8),
							16)) * 2;
					line = line.substring(8);
					//门派标志符
					String proMark = new String(HRUtils.hexStringToBytes(line
							.substring(0, proMarkLen)));
					
					ps = new Pros();
					ps.setProName(ProName);
					ps.setProNeedLevel(proNeedLevel);
					ps.setProMark(proMark);

					return ps;
				}
			} else if (Integer.parseInt(line.substring(24, 26), 16) == 1) {
				throw new UserRoleException(1, "操作失败");
			} else if (Integer.parseInt(line.substring(24, 26), 16) == 2) {
				throw new UserRoleException(2, "请重新操作");
			} else if (Integer.parseInt(line.substring(24, 26), 16) == 3) {
				throw new UserRoleException(3, "操作失败");
			}
		}
		return null;
	}
}
