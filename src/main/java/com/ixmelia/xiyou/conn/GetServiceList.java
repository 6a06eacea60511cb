/*
 * Downloads the server list from UserUri.GETSERVICELIST with an empty form POST, and decodes the
 * hex reply into ServiceList entries of name, IP and port. The result is kept in the list field. A
 * non-200 status or an empty body therefore returns the previous call's list, while any parse
 * failure returns null.
 */
package com.ixmelia.xiyou.conn;

import com.ixmelia.xiyou.domain.ServiceList;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetServiceList {
	/**
	 * Persists across calls and is only replaced when a 200 reply has a body.
	 */
	List<ServiceList> list=null;
	public List<ServiceList> getServiceList(){
		HttpEntityEnclosingRequestBase httpRequest = new HttpPost(UserUri.GETSERVICELIST);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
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
				if(msg.length()>0){
					// The first 2 hex chars give the entry count, so at most 255 servers can be
					// listed.
					int serviceNum=Integer.parseInt(msg.substring(0,2),16);
					msg=msg.substring(2);
					list=new ArrayList<ServiceList>();
					for(int i=0;i<serviceNum;i++){
						// Each entry has 2 hex chars of name length in bytes, the name as hex, 16
						// hex chars of IP, then 4 hex chars of port. For example, a length of "02"
						// consumes the next 4 chars as the name, and a port of "1F90" gives 8080.
						int servicenameLen=Integer.parseInt(msg.substring(0,2),16)*2;//服务器名称长度
						msg=msg.substring(2);
						String  servicename=new String(HRUtils.hexStringToBytes(msg.substring(0, servicenameLen)));
						msg=msg.substring(servicenameLen);
						// The 16 hex chars are parsed as a long and passed to HRUtils.long2ip to
						// build the address string.
						String serviceip=new String(HRUtils.long2ip(Long.parseLong(msg.substring(0, 16),16)));//IP
						msg=msg.substring(16);
						int serviceport=Integer.parseInt(msg.substring(0, 4),16);//端口
						msg=msg.substring(4);
						
						ServiceList s=new ServiceList();
						s.setServiceName(servicename);
						s.setServiceIp(serviceip);
						s.setServicePort(serviceport);
						list.add(s);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			// A failure partway through discards the partially filled list instead of returning
			// it.
			list=null;
		}finally{
			httpClient.getConnectionManager().shutdown();
		}
		return list;
	}
}
