/*
 * Re-establishes a server session by POSTing the current user id to LoginIn.x, with User.userid
 * converted from hex to decimal. On a non-empty 200 reply it replaces User.sessiondownlen and
 * User.sessiondownid. Success and exceptions are shown as toasts, while a non-200 or empty reply
 * changes nothing and shows nothing.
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

public class LoginInConnect{
	/**
	 * 重新连接服务器，获取新的session
	 */
	public void loginIn() {
		//创建数据请求URL
		HttpEntityEnclosingRequestBase httpRequest = new HttpPost(UserUri.IP+"/xiyougame/LoginIn.x");
		//封装params
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This runs before the try, so a null or non-hex User.userid throws NumberFormatException
		// to the caller.
		params.add(new BasicNameValuePair("userId",Integer.parseInt(User.userid,16)+""));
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
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				if(strResult.length()>0){
					// Unlike the other login replies, this one has no status byte. It holds 8 hex
					// chars of session length in bytes, then the session id; for example,
					// "00000003" takes the next 6 chars.
					String userlen=strResult.substring(0, 8);
					strResult=strResult.substring(8);
					String usersessionid=strResult.substring(0,Integer.parseInt(userlen, 16)*2);
					// Both fields are assigned only after the substring succeeds, so a short reply
					// keeps the old session intact.
					User.sessiondownlen= userlen;
					User.sessiondownid= usersessionid;
					new MyToast().showMyTost("重新连接服务器成功");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			new MyToast().showMyTost("重新连接服务器失败");
		}finally{
			// Shuts the client down on every path, whether the request succeeded or failed.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
