/*
 * Uploads a fight outcome, role HP and pet strings and returns 0 only when the reply's status and
 * result bytes are both 0. Statuses 1 to 3 throw UserRoleException, and anything else yields 1.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.FightResult;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;

/**
 * 战斗上传结果
 *
 */
public class FightResultService {

	public int result(int isSucces, int roleHp, String[] petString) throws ConException, UserRoleException {
		int resut=1;
		// Negative HP is clamped to 0 before it is sent.
		if(roleHp<0){
			roleHp=0;
		}
		FightResult fight=new FightResult();
		Connect conn=new Connect();
		String line=conn.send(fight.params(isSucces, roleHp, petString));
		if(line.length()>0){
			if(Integer.parseInt(line.substring(24,26),16)==0){
				// The result byte is read only past offset 26; otherwise the default 1 stands.
				if(line.length()>26){
					if(Integer.parseInt(line.substring(26,28),16)==0){
						 resut=0;
					}else if(Integer.parseInt(line.substring(26,28),16)==1){
						 resut=1;
					}
				}
			}else if(Integer.parseInt(line.substring(24,26),16)==1){
				throw new UserRoleException(1, "操作失败");
			}else if(Integer.parseInt(line.substring(24,26),16)==2){
				throw new UserRoleException(10, " 重新登录");
			}else if(Integer.parseInt(line.substring(24,26),16)==3){
				throw new UserRoleException(3, "请重新登录");
			}
		}
		return resut;
	}

}
