/*
 * Sends a purchase of num items of goodsId and turns the hex reply into a state code.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.BuySundry;
import com.ixmelia.xiyou.exception.ConException;

public class BuySundryService {
	
	public int buySundry(int goodsId,int num) throws ConException{
		// This 2 is also the result for any code byte above 7, because no branch below assigns
		// one.
		int state = 2;
		BuySundry  buy = new BuySundry();
		Connect conn = new Connect();
		String line = conn.send(buy.buysomething(goodsId, num));
		if(line.length()>0){
			// An empty reply or a nonzero byte at chars 24–25 gives 4, and a reply ending at char
			// 26 gives 2.
			if(Integer.parseInt(line.substring(24,26),16)==0){
				if(line.length()>26){
					// Codes 0 to 7 pass through unchanged; for example a code byte "05" returns 5.
					if(Integer.parseInt(line.substring(26, 28),16)==0){
						state = 0;
					}else if(Integer.parseInt(line.substring(26, 28),16)==1){
						state = 1;
					}else if(Integer.parseInt(line.substring(26, 28),16)==2){
						state = 2;
					}else if(Integer.parseInt(line.substring(26, 28),16)==3){
						state = 3;
					}else if(Integer.parseInt(line.substring(26, 28),16)==4){
						state = 4;
					}else if(Integer.parseInt(line.substring(26, 28),16)==5){
						state = 5;
					}else if(Integer.parseInt(line.substring(26, 28),16)==6){
						state = 6;
					}else if(Integer.parseInt(line.substring(26, 28),16)==7){
						state = 7;
					}
				}else{
					state = 2;
				}
			}else{
				state = 4;
			}
		}else{
			state = 4;
		}
		return state;
	}
}
