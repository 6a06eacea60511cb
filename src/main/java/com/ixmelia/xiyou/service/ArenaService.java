/*
 * Requests the player's arena data and decodes the hex reply into an ArenaDate: own wins and
 * losses, fight counts, a countdown, points, a reward text, and the name and vocation of ranks one
 * to three. Fields are cut from the front of result in wire order, so each read depends on the
 * ones before it.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ArenaParams;
import com.ixmelia.xiyou.domain.ArenaDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

public class ArenaService {

	/**
	 * Kept between calls. When a reply fails a check, getArenaDate returns whatever this field
	 * held: null on a new instance, or else the object from the last successful call.
	 */
	ArenaDate ad = null;

	// 进入竞技场
	public ArenaDate getArenaDate() throws ConException {
		ArenaParams ap = new ArenaParams();
		Connect connect = new Connect();
		String result = connect.send(ap.params());
		if (result.length() > 0) {
			if (Integer.parseInt(result.substring(24, 26), 16) == 0) {
				if (result.length() > 28) {

					// Wins start right after the code byte at character 26 and take four bytes, so
					// the first slice ends at 34.
					int selfWin = Integer.parseInt(result.substring(26, 34), 16);
					result = result.substring(34);
					int selfLose = Integer.parseInt(result.substring(0, 8), 16);
					result = result.substring(8);
					// The fight count and its total are one byte each; the countdown and integral
					// are four bytes each.
					int fightCount = Integer.parseInt(result.substring(0, 2), 16);
					result = result.substring(2);
					int fightCountTotal = Integer.parseInt(result.substring(0, 2), 16);
					result = result.substring(2);
					int counDown = Integer.parseInt(result.substring(0, 8), 16);
					result = result.substring(8);
					int integral = Integer.parseInt(result.substring(0, 8), 16);
					result = result.substring(8);
					// Text lengths are in bytes and are doubled into hex characters. A length byte
					// of 0A means 20 characters, decoded as 10 bytes in the platform default
					// charset.
					int rewardBroadTextLen = Integer.parseInt(result.substring(0, 2), 16) * 2;
					result = result.substring(2);
					String rewardBroadText = new String(
							HRUtils.hexStringToBytes(result.substring(0, rewardBroadTextLen)));
					result = result.substring(rewardBroadTextLen);

					// Each of the three ranked entries is a length-prefixed name followed by a
					// one-byte vocation.
					int numberOneNameLen = Integer.parseInt(result.substring(0, 2), 16) * 2;
					result = result.substring(2);
					String numberOneName = new String(
							HRUtils.hexStringToBytes(result.substring(0, numberOneNameLen)));
					result = result.substring(numberOneNameLen);
					int numberOneVocation = Integer.parseInt(result.substring(0, 2), 16);
					result = result.substring(2);
					int numberTwoNameLen = Integer.parseInt(result.substring(0, 2), 16) * 2;
					result = result.substring(2);
					String numberTwoName = new String(
							HRUtils.hexStringToBytes(result.substring(0, numberTwoNameLen)));
					result = result.substring(numberTwoNameLen);
					int numberTwoVocation = Integer.parseInt(result.substring(0, 2), 16);
					result = result.substring(2);
					int numberThreeNameLen = Integer.parseInt(result.substring(0, 2), 16) * 2;
					result = result.substring(2);
					String numberThreeName = new String(
							HRUtils.hexStringToBytes(result.substring(0, numberThreeNameLen)));
					result = result.substring(numberThreeNameLen);
					int numberThreeVocation = Integer.parseInt(result.substring(0, 2), 16);
					result = result.substring(2);

					ad = new ArenaDate();
					ad.setSelfWin(selfWin);
					ad.setSelfLose(selfLose);
					ad.setFightCount(fightCount);
					ad.setFightCountTotal(fightCountTotal);
					ad.setCounDown(counDown);
					ad.setIntegral(integral);
					ad.setRewardBroadText(rewardBroadText);
					ad.setNumberOneName(numberOneName);
					ad.setNumberOneVocation(numberOneVocation);
					ad.setNumberTwoName(numberTwoName);
					ad.setNumberTwoVocation(numberTwoVocation);
					ad.setNumberThreeName(numberThreeName);
					ad.setNumberThreeVocation(numberThreeVocation);
				}
			}
		}
		return ad;
	}

}
