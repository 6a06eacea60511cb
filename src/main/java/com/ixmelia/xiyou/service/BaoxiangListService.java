/*
 * Fetches a list of entries, each holding an id, name, text and count, and decodes them in wire
 * order into BaoxiangList objects. Null is returned when the reply is empty, the code is non-zero
 * or nothing follows the code.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.BaoxiangListParams;
import com.ixmelia.xiyou.domain.BaoxiangList;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class BaoxiangListService {

	public List<BaoxiangList> getBaoxiangList() throws ConException {
		List<BaoxiangList> list = null;
		BaoxiangListParams params = new BaoxiangListParams();
		Connect connect = new Connect();
		String result = connect.send(params.params());
		if (result.length() > 0) {
			if (Integer.parseInt(result.substring(24, 26), 16) == 0) {
				if (result.length() > 28) {
					// The entry count here is two bytes, at characters 26–29, unlike the one-byte
					// count of the auction list; for example, 0003 gives three entries.
					int baoxiangNum = Integer.parseInt(result.substring(26, 30), 16);
					result = result.substring(30);
					list = new ArrayList<BaoxiangList>();
					for (int i = 0; i < baoxiangNum; i++) {
						int id = Integer.parseInt(result.substring(0, 8), 16);
						result = result.substring(8);
						
						int nameLen=Integer.parseInt(result.substring(0, 2), 16)*2;
						result = result.substring(2);
						String name=new String(HRUtils.hexStringToBytes(result.substring(0, nameLen)));
						result = result.substring(nameLen);
						
						// Name and text each carry a one-byte length prefix that is doubled into
						// hex characters; num is a two-byte field.
						int textLen=Integer.parseInt(result.substring(0, 2), 16)*2;
						result = result.substring(2);
						String text=new String(HRUtils.hexStringToBytes(result.substring(0, textLen)));
						result = result.substring(textLen);
						
						int num = Integer.parseInt(result.substring(0, 4), 16);
						result = result.substring(4);
						
						BaoxiangList date=new BaoxiangList();
						date.setId(id);
						date.setName(name);
						date.setText(text);
						date.setNum(num);

						list.add(date);
					}
				}
			}
		}
		return list;
	}

}
