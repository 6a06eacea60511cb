/*
 * Fetches the consumption ranking with Connect.sendOne and reads the hex reply as a cursor: each
 * field is cut off the front of line once it has been read. After the status byte at characters
 * 24-26, the reply holds a one-byte rank, two four-byte amounts, a length-prefixed message and a
 * counted list of ranked entries, in that fixed order. The method returns null when the reply is
 * empty, when the status byte is nonzero, or when the reply ends at the header.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.ConsumptionListParams;
import com.ixmelia.xiyou.domain.ConsumptionList;
import com.ixmelia.xiyou.domain.ElseConsumption;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ConsumptionListService {
	public ConsumptionList getInfo() throws ConException{
		ConsumptionList Consumption=null;
		ConsumptionListParams params=new ConsumptionListParams();
		Connect conn=new Connect();
		String line=conn.sendOne(params.params());
		if (line.length()>0) {//指令执行是否正常
			if (Integer.parseInt(line.substring(24, 26),16)==0) {//返回命令是否正常
				if (line.length()>28) {
					Consumption=new ConsumptionList();
					// Drops the header and the status byte so that every later read starts at
					// index 0.
					line=line.substring(26);
					//计算自己的排名
					int selfNum=Integer.parseInt(line.substring(0, 2),16);
					line=line.substring(2);
					//计算自己当天的消费
					int selfMoney=Integer .parseInt(line.substring(0, 8),16);
					line=line.substring(8);
					//计算比昨天多多少
					int differMoney=Integer.parseInt(line.substring(0, 8),16);
					line=line.substring(8);
					//服务器发送过来的消息的长度
					int messageLen=Integer .parseInt(line.substring(0, 8),16)*2;
					line=line.substring(8);
					//服务器发送过来的信息
					String message="";
					try {
						// The message is built as UTF-8, while the entry names below use the
						// platform default charset. If the charset were rejected, message would
						// stay empty and parsing would go on.
						message=new String(HRUtils.hexStringToBytes(line.substring(0, messageLen)),"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					line=line.substring(messageLen);
					//计算消费列表的个数
					int listNum=Integer.parseInt(line.substring(0, 2),16);
					line=line.substring(2);
					// The setters run only inside this branch. With a count of zero, the caller
					// gets a ConsumptionList on which none of them was called.
					if (listNum>0) {//消费列表个数是否大于0
						List<ElseConsumption> elseList=new ArrayList<ElseConsumption>();//定义一个集合装载消费列表，和消费排名
						for (int i = 0; i < listNum; i++) {
							ElseConsumption date=new ElseConsumption();
							// Each entry is a one-byte rank, a one-byte name length, the name
							// bytes, then a four-byte amount.
							int rank=Integer.parseInt(line.substring(0, 2),16);
							line=line.substring(2);
							int nameLne=Integer.parseInt(line.substring(0, 2),16)*2;
							line=line.substring(2);
							String name=new String(HRUtils.hexStringToBytes(line.substring(0, nameLne)));
							line=line.substring(nameLne);
							int money=Integer.parseInt(line.substring(0, 8),16);
							line=line.substring(8);
							date.setRank(rank);//设置排名
							date.setMoney(money);//设置金额
							date.setName(name);//设置姓名
							elseList.add(date);
						}
						Consumption.setElseConsumption(elseList);
						Consumption.setSelfNum(selfNum);
						Consumption.setSelfMoney(selfMoney);
						Consumption.setDifferMoney(differMoney);
						Consumption.setMessage(message);
					}
				}
				
			}
		}
		return Consumption;
	}
}
