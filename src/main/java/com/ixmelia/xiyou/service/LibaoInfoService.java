/*
 * Requests a list of gift packs over Connect and decodes a count-prefixed run of records from the
 * hex reply into LibaoInfo objects. Each record is a 4-byte id, a 1-byte type, then a
 * length-prefixed name and a length-prefixed text, and the cursor string is shortened after each
 * read.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.LibaoInfoParams;
import com.ixmelia.xiyou.domain.LibaoInfo;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class LibaoInfoService {
	/**
	 * Assigned only when a record count is read, so on any other reply getLibaoInfo returns
	 * whatever this field already holds, which is null on a fresh instance.
	 */
	List<LibaoInfo> libao;
	public List<LibaoInfo> getLibaoInfo() throws ConException{
		LibaoInfoParams params=new LibaoInfoParams();
		Connect conn=new Connect();
		String line=conn.send(params.params());
		if (line.length() > 0) {
			if (Integer.parseInt(line.substring(24, 26), 16)==0) {
				if (line.length() > 28) {
					int num=Integer.parseInt(line.substring(26, 28),16);
					line =line.substring(28);
					libao=new ArrayList<LibaoInfo>();
					for (int i = 0; i < num; i++) {
						int libaoId=Integer.parseInt(line.substring(0, 8),16);
						line=line.substring(8);
						
						int libaoType=Integer.parseInt(line.substring(0, 2),16);
						line=line.substring(2);
						
						int nameLen=Integer.parseInt(line.substring(0, 2),16);
						line=line.substring(2);
						// The length byte counts bytes, and doubling it gives hex chars: 05
						// selects 10 chars, which decode to 5 bytes turned into text with the
						// platform default charset.
						nameLen=nameLen*2;
						String name=new String(HRUtils.hexStringToBytes(line.substring(0, nameLen)));
						line=line.substring(nameLen);
						
						int textlen=Integer.parseInt(line.substring(0, 2),16);
						line=line.substring(2);
						textlen=textlen*2;
						String text=new String(HRUtils.hexStringToBytes(line.substring(0, textlen)));
						line=line.substring(textlen);
						
						LibaoInfo info=new LibaoInfo();
						info.setLibaoId(libaoId);
						info.setLibaoType(libaoType);
						info.setName(name);
						info.setText(text);
						libao.add(info);
					}
				}
			}
		}
		return libao;
	}
}
