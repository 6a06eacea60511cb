/*
 * Sends a take or give-up request for a task and returns the server's result byte. When the status
 * byte at hex digits 24 to 25 is zero and more follows, the byte at 26 to 27 is returned.
 * Otherwise the default 1 is returned.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.TaskTakeAndGiveUpDate;
import com.ixmelia.xiyou.exception.ConException;

public class TaskTakeAndGiveUpService {
	public int taskOperation(int taskId, int taskType) throws ConException {
		TaskTakeAndGiveUpDate take = new TaskTakeAndGiveUpDate();
		Connect con = new Connect();
		String line = con.send(take.params(taskId, taskType));
		int comm = 1;
		if (line.length() > 0
				&& Integer.parseInt(line.substring(24, 26), 16) == 0) {
			if (line.length() > 26) {
				comm = Integer.parseInt(line.substring(26, 28), 16);
			}
		}
		return comm;
	}

}
