/*
 * Fetches an order id for the current role by POSTing figureId to getJyMyOrderOut.x. figureId is
 * User.userroleid converted from hex to decimal. The method returns the id, or 0 when no reply is
 * decoded.
 */
package com.ixmelia.xiyou.conn;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class DianJinOrderId {
	public int getOrderId(){
		int orderId = 0;
		List<NameValuePair> parms = new ArrayList<NameValuePair>();
		// This runs before the try, so a null or non-hex userroleid throws NumberFormatException
		// to the caller.
		parms.add(new BasicNameValuePair("figureId",Integer.parseInt(User.userroleid, 16)+""));
		HttpEntityEnclosingRequestBase requestBase = new HttpPost(UserUri.IP+"/xiyougame/getJyMyOrderOut.x");
		try{
			requestBase.setEntity(new UrlEncodedFormEntity(parms,"UTF-8"));
			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(requestBase);
			if(response.getStatusLine().getStatusCode()==200){
				String msg = EntityUtils.toString(response.getEntity());
				if(msg!=null&&msg.length()>0){
					// The reply length selects the field width. Longer than 2 chars reads the
					// first 8 hex chars, so "0000002A" gives 42; a 2-char reply such as "05" gives
					// 5. A 1-char reply makes substring throw, and 0 is returned.
					if(msg.length()>2){
						orderId = Integer.parseInt(msg.substring(0, 8), 16);
						msg = msg.substring(8);
					}else{
						orderId = Integer.parseInt(msg.substring(0, 2), 16);
						msg=msg.substring(2);
					}
				}
			}else{
				new MyToast().showMyTost("初始化失败，请检查你的网络！");
			}
		}catch(Exception e){
		}
		return orderId;
	}
}
