/*
 * Sends the exit request to the server only while a session id is set. The reply must carry 0 in
 * the hex byte at characters 24 to 26 before the exit code at 26 to 28 is read. The branches for
 * codes 1, 2 and others are empty, so no local state changes.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.XiyouExit;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.exception.ConException;

/**
 * 主界面中的退出按钮，点击时触发此类，实现给服务器发送请求
 */
public class XiyouExitService {
	
	/**
	 * 点击退出按钮时，触发此方法，实现给服务器发送响应
	 */
	public void exitGame(int exitInt,String exitStr) throws ConException{
		
		//获得主界面退出接口
		XiyouExit xe = new XiyouExit();
		//获得连接工具类
		Connect conn = new Connect();
		
		if(User.sessiondownid != null 
				&& User.sessiondownid != ""
				&&!User.sessiondownid.equals("")){
			/*
			 * 获得发送退出信息
			 */
			String line = conn.send(xe.params(exitInt,exitStr));
			/*
			 * 得到用户退出请求后的状态码
			 */
			if(line.length()>0 && Integer.parseInt(line.substring(24,26),16)==0){ //用Integer.parseInt(line,16)这个方法进行解析并转化为十进制
				if(line.length()>26 && Integer.parseInt(line.substring(26,28),16)!=0){	
					if(Integer.parseInt(line.substring(26,28),16)==1){//当退出状态码为1时
					}else if(Integer.parseInt(line.substring(26,28),16)==2){//当退出状态码为2时
					}else{//其他退出状态码
					}
				}
			}
		}
	}
}
