/*
 * Asks the version-check HTTP endpoint whether an update exists. It posts the decoded version name
 * and the channel number as form fields, then parses the hex reply into a CheckVersion. Any
 * exception, a status other than 200, or an empty body gives null. The client's connection manager
 * is shut down in finally on every path.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.UserUri;
import com.ixmelia.xiyou.domain.CheckVersion;
import com.ixmelia.xiyou.utils.HRUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CheckVersionService {
	public CheckVersion checkVersion(String versionName){
		HttpEntityEnclosingRequestBase httpRequest = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			// versionName arrives as hex, so it is turned back into bytes and read as UTF-8 before
			// being sent.
			params.add(new BasicNameValuePair("versionCode", new String(HRUtils.hexStringToBytes(versionName),"utf-8")));
			params.add(new BasicNameValuePair("versionTager", UserUri.CHANNEL_NUMBER + ""));
			httpRequest = new HttpPost(
					UserUri.CHECKVERSION);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpClient httpclient = new DefaultHttpClient();
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params,
					"UTF-8"));
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				String line = EntityUtils.toString(httpResponse.getEntity());
				if(line != null && line.length() > 0){
					// The reply body has its own layout: a one-byte update flag, a two-byte uri
					// length, and then the uri bytes. It has no leading header.
					byte isUpdate = Byte.parseByte(line.substring(0,2),16);
					line = line.substring(2);
					// The two-byte length counts bytes and is doubled, so "0020" means 32 bytes,
					// or 64 hex chars.
					int uriLne = 2*Integer.parseInt(line.substring(0,4),16);
					line = line.substring(4);
					// The uri bytes are decoded with the platform default charset, whereas the
					// request used UTF-8.
					String uri = new String(HRUtils.hexStringToBytes(line.substring(0,uriLne)));
					line = line.substring(uriLne);
					CheckVersion version = new CheckVersion();
					version.setIsUpdate(isUpdate);
					version.setUri(uri);
					return version;
				}else{
					return null;
				}
			}else{
				return null;
			}
		}catch (Exception e) {
			return null;
		}finally {
			// This runs after every return above, so the client's connections are released
			// whatever the outcome.
			httpclient.getConnectionManager().shutdown();
		}
	}
}
