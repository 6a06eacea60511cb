/*
 * Calls the server's DangLe login endpoints with an HTTP form POST and decodes their hex-encoded
 * replies. When m is 0 it fetches an app id and key. Otherwise it sends m as "mid" and, on
 * success, stores the session length, session id, user id and version info in the static User
 * fields. The HTTP client is shut down at the end of every call.
 */
package com.ixmelia.xiyou.conn;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.screen.LoginScreen;
import com.ixmelia.xiyou.utils.HRUtils;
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

public class DangLeConnect {
	/**
	 * Returned at the end of danLeConnect. A 200 reply with an empty body therefore returns
	 * whatever the previous call left here, which is null on the first call.
	 */
	String[] param;
	/**
	 * 当乐登录连接
	 * @param m 为0时获取初始化的appId和appKey，否则以m作为mid登录获取用户session
	 * @return m为0时返回appId和appKey；否则返回长度为1的数组，请求失败时返回null
	 */
	public String[] danLeConnect(int m) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		HttpEntityEnclosingRequestBase httpRequest= null;
		if(m!=0){
			params.add(new BasicNameValuePair("mid", m+""));
			//创建数据请求URL
			httpRequest = new HttpPost(UserUri.IP+"/xiyougame/DangLeLogin.x");
		}else{
			//创建数据请求URL
			httpRequest = new HttpPost(UserUri.IP+"/xiyougame/DangLeLoginIn.x");
		}
		//获得实例，请求Http/Https协议的请求
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try{
			//设置参数
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			//用于执行 HTTP 请求。此接口抽象 HTTP 请求的执行，处理身份认证、重定向和连接管理等细节，使得应用程序可以专注于生成请求和处理响应
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			//正确
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				//获取相应的字符串返回
				String msg = EntityUtils.toString(httpResponse.getEntity());
				if(msg!=null&&msg.length()>0){
					if(m==0){
						param=new String[2];
						// Reply layout for m equal to 0: 4 hex chars of app id, 2 hex chars giving
						// the key length in bytes, then the key as hex. For example, "0010" gives
						// appId 16 and "03" gives appLen 6, so the next six characters become 3
						// key bytes.
						int appId=Integer.parseInt(msg.substring(0, 4),16);
						msg=msg.substring(4);
						int appLen=Integer.parseInt(msg.substring(0, 2),16)*2;
						msg=msg.substring(2);
						// new String(byte[]) decodes with the platform default charset.
						String  appKey=new String(HRUtils.hexStringToBytes(msg.substring(0, appLen)));
						msg=msg.substring(appLen);
						param[0]=appId+"";
						param[1]=appKey;
						return param;
					}else{
						// On success this one-element array keeps a null element, and the useful
						// results go into User instead. Reply layout: 2 hex chars of status (0
						// means success), 8 hex chars of session length in bytes, the session id
						// at twice that many hex chars, then an 8-char user id.
						param=new String[1];
						int complete = Integer.parseInt(msg.substring(0, 2),16);
						msg=msg.substring(2);
						if(complete==0){
							String userlen=msg.substring(0, 8);
							msg=msg.substring(8);
							String usersessionid=msg.substring(0,Integer.parseInt(userlen, 16)*2);
							msg=msg.substring(Integer.parseInt(userlen, 16)*2);
							String userid=msg.substring(0, 8);
							msg=msg.substring(8);
							
							// userlen and userid are stored as the raw hex strings from the reply,
							// not converted to numbers.
							User.sessiondownlen = userlen;
							User.sessiondownid = usersessionid;
							User.userid = userid;
							User.versioncode = LoginScreen.getversioncode();
							User.versionName = LoginScreen.getversionName();
							User.sdkversion = LoginScreen.getsdkversion();
						}else{
							return null;
						}
					}
				}
			}else{
				// A status other than 200 shows a network toast and returns null.
				new MyToast().showMyTost("初始化失败，请检查你的网络！");
				return null;
			}
		}catch(Exception e){
			// Any exception, including substring failures on a reply that is too short, yields
			// null.
			e.printStackTrace();
			return null;
		}finally{
			// Runs on every path, including the returns inside try.
			httpClient.getConnectionManager().shutdown();
		}
		return param;
	}
}
