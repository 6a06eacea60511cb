/*
 * Requests the list of privates for a type, announce id and fb id and decodes it into Privates
 * objects. A zero status byte at characters 24-25 leads to a count byte at 26-27 and that many
 * records. FbCache.failReault is cleared at the start and is set only when the reply holds a count
 * but no records.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.HirePrivatesInfo;
import com.ixmelia.xiyou.domain.Privates;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 雇佣雇员
 */
public class HirePrivatesService {

	
	public List<Privates> getListPrivates(int privateType, int announceId, int fbId) throws ConException{
		FbCache.param.put(FbCache.failReault, null);
		Connect conn = new Connect();
		HirePrivatesInfo hireParams = new HirePrivatesInfo();
		String str = conn.send(hireParams.getHireParam(privateType, announceId, fbId));
		int isSuccess = 0;
		isSuccess = Integer.parseInt(str.substring(24, 26), 16);
		List<Privates> listPrivates = null;
		if(isSuccess == 0){
			// From here on isSuccess holds the record count.
			isSuccess = Integer.parseInt(str.substring(26, 28), 16);
			str = str.substring(28);
			// When there is no record data, the count itself is stored in failReault as the
			// failure result.
			if(str.length() <=0 ){
				FbCache.param.put(FbCache.failReault, isSuccess);
				return null;
			}
			listPrivates = new ArrayList<Privates>();
			for (int i = 0; i < isSuccess; i++) {
				int privatesId = Integer.parseInt(str.substring(0, 8), 16);
				str = str.substring(8);
				int figureId = Integer.parseInt(str.substring(0, 8), 16);
				str = str.substring(8);
				int len = Integer.parseInt(str.substring(0, 2), 16) * 2;
				str = str.substring(2);
				String privatesName = new String(HRUtils.hexStringToBytes(str.substring(0, len)));
				str = str.substring(len);
				int profession = Integer.parseInt(str.substring(0, 2), 16);
				str = str.substring(2);
				int level = Integer.parseInt(str.substring(0, 2), 16);
				str = str.substring(2);
				int moneyType = Integer.parseInt(str.substring(0, 2), 16);
				str = str.substring(2);
				// The money field takes two bytes, so its values run up to 65535.
				int money = Integer.parseInt(str.substring(0, 4), 16);
				str = str.substring(4);
				int whereFbId = Integer.parseInt(str.substring(0, 2), 16);
				str = str.substring(2);
				Privates privates = new Privates(privatesId, figureId, privatesName, profession, level, moneyType, money, whereFbId);
				listPrivates.add(privates);
			}
		}
		// A non-zero status returns null and leaves failReault null.
		return listPrivates;
	}
	
	
}
