/*
 * Sends a caller-built query string to one of two servlet endpoints on UserUri.IP and returns the
 * first line of the reply. sendOne and send differ only in the endpoint, and both delegate to
 * connect. connect also reads a status field from the reply; when that field signals a dropped
 * connection, it shows a dialog offering to exit the game. Failures map to ConException codes 1 to
 * 5.
 */
package com.ixmelia.xiyou.conn;

import android.content.Intent;
import android.view.View;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.service.ExitGameService;
import com.ixmelia.xiyou.utils.MyDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import org.loon.framework.android.game.core.LSystem;

public class Connect {
	/**
	 * 发送消息且接收消息（RequestMsgServletOne）
	 * @param params 发送的请求值参数
	 * @return 返回服务器返回的信息
	 * @throws ConException 连接出现的一些异常
	 */
	public synchronized String sendOne(StringBuffer params) throws ConException{
		// Holds this instance's lock for the whole request, so sendOne and send never overlap on
		// one Connect.
		return connect(params,UserUri.IP+"/xiyougame/RequestMsgServletOne.x");
	}
	/**
	 * 发送消息且接收消息
	 * @param params 发送的请求值参数
	 * @return 返回服务器返回的信息
	 * @throws ConException 连接出现的一些异常
	 */
	public synchronized String send(StringBuffer params) throws ConException{
		return connect(params,UserUri.IP+"/xiyougame/RequestMsgServlet.x");
	}
	
	/**
	 * params is appended after "?" unchanged, so the caller must pass an already encoded query
	 * string such as "a=1&b=2".
	 */
	private String connect(StringBuffer params,String turl) throws ConException {
		BufferedReader in = null;
		String msg=null;
		try {
			String url=turl+"?"+params;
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
			// Only a non-empty first line is parsed; an empty one makes the method return null.
			if(currentLine.length()!=0){
				// 第24-26位为状态码，2表示连接已断开
				int complete = Integer.parseInt(currentLine.substring(24,26), 16);
				// msg is set before the status check, so the reply is returned even when the
				// disconnect dialog is shown.
				msg = currentLine;
				if(complete==2){
					 final MyDialog dia = new MyDialog();
					 View.OnClickListener btnBackListener=new View.OnClickListener() {
			        	  public void onClick(View arg0) {
			        		  dia.dialogDimiss();
							// The exit button starts ExitGameService with a normal-exit reason,
							// type "1" and the role id converted from hex to decimal, then exits
							// through LSystem. For example, userroleid "1A" is sent as "26".
							Intent intent = new Intent(LSystem.getSystemHandler().getContext(),ExitGameService.class);
							intent.putExtra("params", "正常退出");
							intent.putExtra("type", "1");
							intent.putExtra("figureId", Integer.parseInt(User.userroleid,16)+"");
							LSystem.getSystemHandler().getContext().startService(intent);
							LSystem.exit();
			        	  }
					 };
					 View.OnClickListener btnNoBackListener=new View.OnClickListener() {
			        	  public void onClick(View arg0) {
			        		  // The cancel button only closes the dialog and leaves the game
			        		  // running.
			        		  dia.dialogDimiss();
			        	  }
			          };
			          dia.showMyDialog("断开连接", btnBackListener,"退出",btnNoBackListener,"取消");
				}
			}else{
				currentLine = null;
				msg = currentLine;
			}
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
					throw new ConException(4,"IO异常");
				}
			}
		}
		return msg;
	}
}
