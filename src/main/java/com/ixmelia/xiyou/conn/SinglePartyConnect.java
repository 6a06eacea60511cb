/*
 * Fetches one party record from the game server with an HTTP GET built from UserUri.IP, fbId and
 * partyId, and returns the first line of the response, or null when that line is empty. Network
 * and I/O failures become ConException with codes 1 to 5, and the method is synchronized, so calls
 * on one instance run one at a time.
 */
package com.ixmelia.xiyou.conn;

import com.ixmelia.xiyou.exception.ConException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

public class SinglePartyConnect {

	public synchronized String getSinglePartys(final int fbId,final int partyId)throws ConException {
		BufferedReader in = null;
		try{
		String param = UserUri.IP +"/xiyougame/GetPartyInfo.x" +
				"?fbId=" + fbId + 
				"&partyId=" + partyId;;
		URL realUrl = new URL(param);
		// 打开和URL之间的连接
		URLConnection connection = realUrl.openConnection();
		// 设置通用的请求属性
		connection.setRequestProperty("accept", "*/*");
		connection.setRequestProperty("connection", "Keep-Alive");
		// 建立实际的连接
		connection.connect();
		// 定义 BufferedReader输入流来读取URL的响应
		in = new BufferedReader(new InputStreamReader(connection
				.getInputStream()));
		// If the body has no line at all, readLine yields null and the length check throws, which
		// the last catch turns into code 5.
		String result = in.readLine();
		if(result.length()==0){
			return null;
		}
		return result;
	}catch (SocketTimeoutException e) {
		throw new ConException(1, "连接超时");
	} catch (ConnectException e) {
		throw new ConException(2, "连接不到服务器");
	} catch (SocketException e) {
		// ConnectException is a SocketException, so its catch must stay above this one, and all
		// three must stay above IOException.
		throw new ConException(3, "连接异常");
	}catch (IOException e) {
			throw new ConException(4, "io异常");
		}catch (Exception e) {
			throw new ConException(5, "异常");
		}finally {// 使用finally块来关闭输入流
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				throw new ConException(4, "IO异常");
			}
		}
	}

	
}
