/*
 * Requests the log of one gang and decodes the hex reply into GangLogDate records, each holding an
 * id, a text and a time. The request is GangLogParams with selector 0. The reply needs a zero
 * status at characters 24-25, then a count byte at 26-27 and that many records, each cut off the
 * front of the string in turn.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GangLogParams;
import com.ixmelia.xiyou.domain.GangLogDate;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class GetGangLogService 
{

	public List<GangLogDate> getLog(int gangId) throws ConException
	{
		List<GangLogDate> date = null;
		GangLogParams params = new GangLogParams();
		Connect conn = new Connect();
		String line = conn.send(params.params(0,gangId));
		
		if (line.length()>0)
		{
			if(Integer.parseInt(line.substring(24,26),16)==0)
			{
				String num_hex;
				// A reply of 28 characters or fewer carries no records; the byte at 26-27 is then
				// thrown as the ConException code.
				if(line.length()>28)
				{
					num_hex = line.substring(26,28);
					int Num = Integer.parseInt(num_hex,16);
					line = line.substring(28);
					date = new ArrayList<GangLogDate>();
					for (int i = 0; i < Num; i++) 
					{
						
						String messageID_hex = line.substring(0,8);
						int messageID = Integer.parseInt(messageID_hex,16);
						line = line.substring(8);
						
						String message_len_hex = line.substring(0,2);
						int message_len = Integer.parseInt(message_len_hex,16)*2;
						line = line.substring(2);
						
						String message_hex = line.substring(0,message_len);
						String message =  new String(HRUtils.hexStringToBytes(message_hex));
						line = line.substring(message_len);
						
						String messageTime_hex = line.substring(0,16);
						// Sixteen hex characters, that is eight bytes, are parsed as a long.
						long messageTime = Long.parseLong(messageTime_hex,16);
						line = line.substring(16);
						
						GangLogDate gangLogDate = new GangLogDate();
						gangLogDate.setMessageId(messageID);
						gangLogDate.setMessage(message);
						gangLogDate.setMessageTime(messageTime);
						date.add(gangLogDate);
					}
				}
				else
				{
					String comm_hex = line.substring(26,28);
					int comm = Integer.parseInt(comm_hex,16);
					throw new ConException(comm, "");
				}
			}
		}
		return date;
		
	}
}
