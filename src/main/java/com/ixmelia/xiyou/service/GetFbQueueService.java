/*
 * Fetches the queues of an instance party and decodes each into an FbQueue holding an id and a
 * name. It returns null for a null reply, a reply under 28 characters, a nonzero result code, or a
 * reply with nothing after the count.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.FbQueueInfo;
import com.ixmelia.xiyou.domain.FbQueue;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class GetFbQueueService {

	public List<FbQueue> getFbQuequ(int fbId, int partyId)
			throws ConException {
		List<FbQueue> arrayQueue = null;
		FbQueueInfo fbQueueInfo = new FbQueueInfo();
		Connect connect = new Connect();
		String message = connect.send(fbQueueInfo.param(fbId, partyId));
		if (message == null || message.length() < 28) {
			return arrayQueue;
		}
		// The length check above keeps the result-code and count substrings in range.
		int subResult = Integer.parseInt(message.substring(24, 26), 16);
		if (subResult == 0) {
			int queueNumber = Integer.parseInt(message.substring(26, 28), 16);
			message = message.substring(28);
			if (message.length() > 0) {
				int len = queueNumber;
				arrayQueue = new ArrayList<FbQueue>();
				for (int j = 0; j < len; j++) {
					// Each queue is a one-byte id and a byte-counted name, e.g. prefix "04"
					// followed by 8 hex characters.
					int queueID = Integer.parseInt(message.substring(0, 2),
							16);
					message = message.substring(2);
					int queueNameLength = Integer.parseInt(
							message.substring(0, 2), 16) * 2;
					message = message.substring(2);
					String queueName = new String(HRUtils
							.hexStringToBytes(message.substring(0,
									queueNameLength)));
					message = message.substring(queueNameLength);
					FbQueue fbQueue = new FbQueue(queueID, queueName);
					arrayQueue.add(fbQueue);
				}
			}
		}
		// The cast succeeds both for the ArrayList built above and for null.
		return (ArrayList<FbQueue>) arrayQueue;
	}
}
