/*
 * Requests the player's cooldown timers and parses them from the hex reply. It returns them as a
 * CDTimeQueue and also copies them into CDTimer's static fields. The returned object carries only
 * six of the values: the lingyao, xiulian and biaoche cooldowns reach only CDTimer. An empty
 * reply, a nonzero result code or a reply of 28 characters or fewer returns null and leaves
 * CDTimer unchanged.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.GetCDTimeQueueParams;
import com.ixmelia.xiyou.domain.CDTimeQueue;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.thread.CDTimer;

public class GetCDTimeQueueService {
	
	/**
	 * 获取时间队列信息
	 * @return
	 * @throws ConException 
	 */
	public CDTimeQueue getCDtime() throws ConException{
		CDTimeQueue cDTimeQueue=null;
		GetCDTimeQueueParams params=new GetCDTimeQueueParams();
		Connect connect=new Connect();
		String str=connect.send(params.params());
		if(str.length()>0){
			int res=Integer.parseInt(str.substring(24, 26),16);
			if(res==0){
				if(str.length()>28){
					// There is no count byte here: fields start right after the result code.
					// Reading all of them needs at least 96 characters (26 + 70), or substring
					// throws StringIndexOutOfBoundsException.
					str=str.substring(26);
				cDTimeQueue=new CDTimeQueue();
				  int zhenfaCD=Integer.parseInt(str.substring(0, 8),16);
				  str=str.substring(8);
				  int equipCD=Integer.parseInt(str.substring(0, 8),16);
				  str=str.substring(8);
				  int equipIsJishi=Integer.parseInt(str.substring(0, 2),16);
				  str=str.substring(2);
				  int libaoCD=Integer.parseInt(str.substring(0, 8),16);
				  str=str.substring(8);
				  int xiuxianCD=Integer.parseInt(str.substring(0, 8),16);
				  str=str.substring(8);
				  int lingyaoCD=Integer.parseInt(str.substring(0, 8),16);
				  str=str.substring(8);
				  int xiulianCD=Integer.parseInt(str.substring(0, 8),16);
				  str=str.substring(8);
				  int biaocheCD=Integer.parseInt(str.substring(0, 8),16);
				  str=str.substring(8);
				  int lianjinCD=Integer.parseInt(str.substring(0, 8),16);
				  str=str.substring(8);
				  int chongzhiHuodong=Integer.parseInt(str.substring(0, 2),16);
				  str=str.substring(2);
				  int isRedeem=Integer.parseInt(str.substring(0, 2),16);
				  str=str.substring(2);
				  cDTimeQueue.setZhenfaCD(zhenfaCD);
				  cDTimeQueue.setEquipCD(equipCD);
				  cDTimeQueue.setLibaoCD(libaoCD);
				  cDTimeQueue.setEquipIsJishi(equipIsJishi);
				  cDTimeQueue.setXiuxianCD(xiuxianCD);
				  cDTimeQueue.setLianjinCD(lianjinCD);
				  // The timer fields are assigned together while holding the CDTimer class
				  // monitor. isActivity and isRedeem below are set after the monitor is released.
				  synchronized (CDTimer.class) {
				  CDTimer.libaoCD=libaoCD;
				  CDTimer.zhenfaCD=zhenfaCD;
				  CDTimer.equipCD=equipCD;
				  CDTimer.xiuxianCD=xiuxianCD;
				  CDTimer.xiulianCD=xiulianCD;
				  CDTimer.biaocheCD=biaocheCD;
				  CDTimer.lingyaoCD=lingyaoCD;
				  CDTimer.lianjinCD=lianjinCD;
				  CDTimer.equipIsJishi=equipIsJishi;
				  }
				  // Any nonzero byte counts as true for both flags.
				  if(chongzhiHuodong==0){
					  CDTimer.isActivity=false;
				  }
				  else {
					  CDTimer.isActivity=true;
				  }
				  if(isRedeem==0){
					  CDTimer.isRedeem=false;
				  }
				  else{
					  CDTimer.isRedeem=true;
				  }
				}
			}
		}
		return cDTimeQueue;
	}

}
