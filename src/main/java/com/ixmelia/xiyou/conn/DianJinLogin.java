/*
 * Logs in with a DianJin user id by form-POSTing "jyId" to JYLogin.x, and returns the status byte
 * from the reply, where 0 means success. On success it decodes the session from the reply. It then
 * stores the session, user id and version info in the static User fields.
 */
package com.ixmelia.xiyou.conn;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.screen.LoginScreen;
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

/**
 * 点金登陆请求初始化信息
 */
public class DianJinLogin {
	public int dianJinLogin(int dianjinUserId){
		// Starts at 1, so an empty body or a status other than 200 reports failure unless the
		// reply parses to status 0.
		int comm = 1;
		List<NameValuePair> parms = new ArrayList<NameValuePair>();
		parms.add(new BasicNameValuePair("jyId",dianjinUserId+""));
		HttpEntityEnclosingRequestBase request = new HttpPost(UserUri.IP+"/xiyougame/JYLogin.x");
		DefaultHttpClient client = new DefaultHttpClient();
		try{
			request.setEntity(new UrlEncodedFormEntity(parms,"UTF-8"));
			HttpResponse response = client.execute(request);
			if(response.getStatusLine().getStatusCode()==200){
				String msg = EntityUtils.toString(response.getEntity());
				if(msg!=null&&msg.length()>0){
					// The first two hex chars are the status. Any value other than 0 is returned
					// as it is, without further parsing; for example, "01" returns 1.
					comm = Integer.parseInt(msg.substring(0, 2), 16);
					msg = msg.substring(2);
					if(comm==0){
						// Layout after the status: 8 hex chars of session length in bytes, the
						// session id at twice that many chars, then an 8-char user id.
						String userlen=msg.substring(0, 8);
						msg=msg.substring(8);
						String usersessionid=msg.substring(0,Integer.parseInt(userlen, 16)*2);
						msg=msg.substring(Integer.parseInt(userlen, 16)*2);
						String userid=msg.substring(0, 8);
						msg=msg.substring(8);
						
						// The User fields are written only after every substring has succeeded, so
						// a truncated reply leaves them unchanged.
						User.sessiondownlen = userlen;
						User.sessiondownid = usersessionid;
						User.userid = userid;
						User.versioncode = LoginScreen.getversioncode();
						User.versionName = LoginScreen.getversionName();
						User.sdkversion = LoginScreen.getsdkversion();
					}
				}
			}else{
				new MyToast().showMyTost("初始化失败，请检查你的网络！");
			}
		}catch(Exception e){
			// Any exception resets the result to 1, even if the status had already parsed as 0
			// before a later substring failed.
			comm = 1;
		}finally{
			client.getConnectionManager().shutdown();
		}
		return comm;
	}
}
