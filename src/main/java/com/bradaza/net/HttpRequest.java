/*
 * Sends a JSON object to one URL as a form POST and parses the reply as JSON. Construction builds
 * a DefaultHttpClient with fixed timeouts and redirects turned off. executePost attaches the body
 * to the shared HttpPost and sends it, and getJsonObject and getJsonArray read the whole response
 * as UTF-8 text before parsing it.
 */
package com.bradaza.net;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequest {
	// 默认获取超时时间
	public int timeKiloseconds = 1000 * 60;
	private DefaultHttpClient client;
	private String url;
	private HttpPost postRequest;
	private HttpGet getRequest;

	/**
	 * The url, postRequest and getRequest fields stay unset here; only the url constructor gives
	 * execute a request to send.
	 */
	public HttpRequest() {
		if (client == null)
			initClient();
	}

	public HttpRequest(String url) {
		initClient();
		this.url = url;
		postRequest = new HttpPost(url);
		getRequest = new HttpGet(url);
	}

	private void initClient() {
		HttpParams params = createParams();
		// With redirects off, a 3xx response is handed back to the caller as it is.
		HttpClientParams.setRedirecting(params, false);
		client = new DefaultHttpClient(params);
	}

	/**
	 * Both timeouts are 2 * timeKiloseconds, so 2 * 60000 = 120000 ms, which is two minutes. The
	 * params are read once when the client is built, so changing timeKiloseconds after
	 * construction does not affect the client.
	 */
	private HttpParams createParams() {
		HttpParams params = new BasicHttpParams();
		// Turn off stale checking.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);

		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(params,
				2 * timeKiloseconds);

		// set timeout
		HttpConnectionParams.setSoTimeout(params, 2 * timeKiloseconds);

		// 1024 * 100 gives a socket buffer of 102400 bytes.
		HttpConnectionParams.setSocketBufferSize(params, 1024 * 100);

		return params;
	}

	public HttpResponse execute() throws Exception {
		// 执行POST请求
		return client.execute(postRequest);
	}

	public HttpResponse executePost(JSONObject obj) throws Exception {
		// 设置请求entity后执行请求
		postRequest.setEntity(buildEntity(obj));
		// Each call replaces the entity on the same HttpPost, so one instance serves its requests
		// one after another.
		return execute();
	}
	
	// 创建请求的entity，用来设置提交到服务器的请求参数
	private UrlEncodedFormEntity buildEntity(JSONObject obj) throws Exception {

		// 存放参数
		List<NameValuePair> paras = new ArrayList<NameValuePair>();
		// The whole object goes in one form field named json; {"a":1} is sent as
		// json=%7B%22a%22%3A1%7D.
		paras.add(new BasicNameValuePair("json", obj.toString()));
		return new UrlEncodedFormEntity(paras, HTTP.UTF_8);
	}
	
	public JSONObject getJsonObject(JSONObject json) throws Exception {
		JSONObject result = null;
		HttpResponse response = executePost(json);
		HttpEntity resultEntity = response.getEntity();
		// A body that is not valid JSON makes the parse below throw, and the exception reaches the
		// caller.
		String jsonString = EntityUtils.toString(resultEntity, HTTP.UTF_8);
		result = new JSONObject(jsonString);
		return result;
	}

	public JSONArray getJsonArray(JSONObject json) throws Exception {
		JSONArray result = null;
		HttpResponse response = executePost(json);
		HttpEntity resultEntity = response.getEntity();
		String jsonString = EntityUtils.toString(resultEntity, HTTP.UTF_8);
		result = new JSONArray(jsonString);
		return result;
	}
	
}
