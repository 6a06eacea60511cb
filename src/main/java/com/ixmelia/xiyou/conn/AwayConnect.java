/*
 * Sends one GET request to UseSpare.x on the server at UserUri.IP, with four ids as query
 * parameters. It returns the first line of the reply, or null when that line is empty. Network and
 * other failures become ConException codes 1 to 5.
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

public class AwayConnect {
	 /**
	  * Synchronized on the instance, so calls through one AwayConnect run one at a time. The query
	  * keys differ from the parameter names: teamId is sent as partyId and tongGaoId as tatolId.
	  */
	 public synchronized String  send(int fbId,int teamId,int figureId,int tongGaoId) throws ConException{
		 	BufferedReader in = null;
			String msg=null;
			try {
				String url=UserUri.IP+"/xiyougame/UseSpare.x"+"?"+"fbId="+fbId+"&"+"partyId="+teamId+"&"+"figureId="+figureId+"&"+"tatolId="+tongGaoId;
				URL realUrl = new URL(url);
				// 打开和URL之间的链接
				URLConnection connection = realUrl.openConnection();
				// 设置通用的请求属性
				connection.setRequestProperty("accept", "*/*");
				connection.setRequestProperty("connection", "Keep-Alive");
				// 建立实际的连接
				connection.connect();
				in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String currentLine =null;
				//读来的返回消息
				currentLine = in.readLine();
				// An empty first line is passed back as null rather than "". A reply with no lines
				// makes readLine return null, and the length call then throws, which the generic
				// catch reports as code 5.
				if(currentLine.length()==0){
					currentLine = null;
				}
				msg = currentLine;
			} catch(SocketTimeoutException e){
				throw new ConException(1,"连接超时");
			} catch(ConnectException e){
				throw new ConException(2,"连接不到服务器");
			} catch(SocketException e){
				throw new ConException(3,"连接异常");
			}catch(IOException e){
				throw new ConException(4,"io异常");
			}catch(Exception e){
				throw new ConException(5,"异常");
			}finally{
				if(in!=null){
					try {
						in.close();
					} catch (IOException e) {
						// A failure to close throws code 4 from finally, and this replaces any
						// result or exception from the try block.
						throw new ConException(4,"IO异常");
					}
				}
			}
			return msg;
	 }
}
