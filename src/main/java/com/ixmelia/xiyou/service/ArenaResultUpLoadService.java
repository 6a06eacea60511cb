/*
 * Uploads an arena result as a win flag and an id, then reads the result code and the byte after
 * it.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ArenaResultUpLoad;
import com.ixmelia.xiyou.exception.ConException;

public class ArenaResultUpLoadService {

	public void upLoadResult(int isWin, int id) throws ConException {

		ArenaResultUpLoad ar = new ArenaResultUpLoad();
		Connect connect = new Connect();
		String result = connect.send(ar.params(isWin,id));
		if (result.length() > 0) {
			if (Integer.parseInt(result.substring(24, 26), 16) == 0) {
				if (result.length() > 26) {
					// The branches for values 0 to 3 have empty bodies and the method returns
					// nothing, so the reply changes no state here.
					if (Integer.parseInt(result.substring(26, 28), 16) == 0) {

					} else if (Integer.parseInt(result.substring(26, 28), 16) == 1) {

					} else if (Integer.parseInt(result.substring(26, 28), 16) == 2) {

					} else if (Integer.parseInt(result.substring(26, 28), 16) == 3) {

					}
				}
			}
		}

	}

}
