/*
 * Android service that asks the server every five seconds which tasks the current role has
 * completed, and shows a toast for each one. onStartCommand creates the toast and schedules a
 * single polling task on the first start; onDestroy cancels the timer. Each poll posts the role id
 * and walks a hex reply. The reply holds a two-character task count, then for each task eight
 * characters of task id, a two-character byte length and that many bytes of title as hex.
 */
package com.ixmelia.xiyou.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixmelia.xiyou.conn.UserUri;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class TaskStatusService extends Service{

	private Timer timer = new Timer();
	
	private TaskThread task;
	
	MyToast toast;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		toast = new MyToast();
		
		// Later start commands reuse the existing task, so repeated starts never schedule a second
		// poll; only the toast is replaced.
		if (task == null) {
			task = new TaskThread();
			timer.schedule(task, 5000, 5000);
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A cancelled Timer cannot schedule again, so polling resumes only with a new service
		// instance.
		timer.cancel();
	}
	
	class TaskThread extends TimerTask{
		
		public void run() {
			taskStatus();
		}
	}
	
	public void taskStatus(){
		if(User.userroleid != ""){
			String url = UserUri.IP + "/xiyougame/GetTaskStatus.x";
			HttpEntityEnclosingRequestBase httpRequest = new HttpPost(url);
			//将请求的参数封装到集合中
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The role id is held as hex and sent as decimal, e.g. "1f" becomes "31".
			params.add(new BasicNameValuePair("figureId", Integer.parseInt(User.userroleid,16)+""));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				//设置请求参数
				httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
				//获得客户端并发送请求
				//获得响应信息
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					//获得响应内容，转为字符串
					String msg =EntityUtils.toString(httpResponse.getEntity());
					// Replies of twelve characters or fewer are treated as having nothing to
					// report.
					if (msg != null && msg.length()>12) {
						// Example: a reply starting "01" means one task; after its 8-character id,
						// a length field "03" means 3 bytes, i.e. the next 6 hex characters hold
						// the title.
						int num = Integer.parseInt(msg.substring(0, 2),16);
						msg = msg.substring(2);
						//逐个解析已完成的任务
						for (int i = 0; i < num; i++) {
							//taskid
							msg = msg.substring(8);
							//长度
							int length = Integer.parseInt(msg.substring(0, 2),16)*2;
							msg = msg.substring(2);
							//标题
							String title = new String(HRUtils.hexStringToBytes(msg.substring(0, length)));
							// Cutting off the title leaves msg positioned at the next task's id
							// for the following pass.
							msg = msg.substring(length);
							//显示任务完成提示
							toast.showMyTost(title+"已经完成了！");
						}
					}
				}// 200
			} catch (Exception e) {
				// Any failure, parse errors included, skips this poll; the next run tries again.
				e.printStackTrace();
			} finally {
				// A new client is made for each poll, and this shuts it down even when the request
				// or parsing fails.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}
