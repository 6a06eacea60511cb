/*
 * Sends the lead-task upload built from cunnt and returns nothing. The reply's status and result
 * bytes are parsed, but no outcome changes what the method does. A ConException is printed rather
 * than passed to the caller.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.UpLoadLeadTask;
import com.ixmelia.xiyou.exception.ConException;

public class UpLoadLeadTaskService {
	public void upLoad(int cunnt) {
		UpLoadLeadTask leadTask = new UpLoadLeadTask();
		Connect con = new Connect();
		try {
			String line = con.send(leadTask.params(cunnt));
			if (line.length() > 0
					&& Integer.parseInt(line.substring(24, 26), 16) == 0
					&& line.length() > 26) {
				if (Integer.parseInt(line.substring(26, 28), 16) == 0
						|| Integer.parseInt(line.substring(26, 28), 16) == 1
						|| Integer.parseInt(line.substring(26, 28), 16) == 2) {
				}
			}
		} catch (ConException e) {
			e.printStackTrace();
		}

	}
}
