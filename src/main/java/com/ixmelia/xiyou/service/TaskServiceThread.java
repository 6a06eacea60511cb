/*
 * Polls the server every five seconds for tasks the current role has completed and shows a toast
 * for each one. getInstans creates and starts a second thread, stored in the task field, whose run
 * loop does the polling. Each round posts the role id as the figureId form field and decodes the
 * hex reply into task names. The isRunning flag is the loop's only exit condition.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.UserUri;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.utils.HRUtils;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class TaskServiceThread extends Thread {
	private TaskServiceThread task;
	private boolean isRunning = true;

	/**
	 * Starts the polling thread at most once per instance, because the task field is set on the
	 * first call and checked on every later one.
	 */
	public void getInstans() {
		if (task == null) {
			task = new TaskServiceThread();
			task.setName("获取完成任务线程");
			task.start();
		}
	}

	@Override
	public void run() {
		while (isRunning) {
			// While no role id is set, a round sends nothing and only sleeps.
			if (User.userroleid != "") {
				HttpRequestBase httpRequest = new HttpPost(UserUri.IP
						+ "/xiyougame/GetTaskStatus.x");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The role id is held as a hex string and sent in decimal, so "1A" is sent as
				// figureId 26.
				params.add(new BasicNameValuePair("figureId", Integer.parseInt(
						User.userroleid, 16) + ""));
				HttpClient httpClient = new DefaultHttpClient();
				try {
					((HttpEntityEnclosingRequestBase) httpRequest)
							.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

					HttpResponse httpResponse = httpClient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String line = EntityUtils
								.toString(httpResponse.getEntity());
						// A reply of 12 characters or fewer means no completed tasks. The layout
						// is two hex digits for the count, then for each task 8 unused digits, a
						// two-digit name length in bytes, and the name bytes as hex.
						if (line != null && line.length() > 12) {
							int num = Integer.parseInt(line.substring(0, 2), 16);
							line = line.substring(2);
							for (int i = 0; i < num; i++) {
								line=line.substring(8);
								// Each byte takes two hex digits, so a length of 0x06 reads 12
								// characters.
								int nameLen=Integer.parseInt(line.substring(0,2),16)*2;
								line=line.substring(2);
								String name=new String(HRUtils.hexStringToBytes(line.substring(0,nameLen)));
								line=line.substring(nameLen);
								new MyToast().showMyTost(name+"已经完成了！");
							}
						}

					}
				} catch (Exception e) {
				} finally {
					// Shuts down this round's client whether the request succeeded or threw.
					httpClient.getConnectionManager().shutdown();
				}

			}

			try {
				// The five-second wait also follows rounds that sent no request.
				sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
