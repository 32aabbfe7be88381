/*
 * Runs one server call as an Android AsyncTask. The constructor turns a service name into an HTTPS
 * URL and an HttpRequest, and subclasses do the network work in doInBackground. The listener's
 * onStart and onResult are called on the main thread before and after that work.
 */
package com.bradaza.net;

import android.os.AsyncTask;
import android.util.Log;

import com.bradaza.tool.LogUtils;
import com.bradaza.tool.WriteToFile;

public abstract class AbsRequest extends AsyncTask<Object, Object, Object> {
	private static String host = getHost();
	protected HttpRequest request;
	private RequestServerListener requestServerListener;

	public AbsRequest(String servTO, RequestServerListener requestServerListener) {
		this.requestServerListener = requestServerListener;
		String url = "https://" + getHost() + "/School/" + servTO + ".action";
		request = new HttpRequest(url);
		Log.i("IP", host);
		Log.i("URL", url);
	}

	/* 请求数据接口 */
	public interface RequestServerListener {
		/**
		 * 请求数据前被调用
		 */
		void onStart();

		/**
		 * 请求数据后被调用
		 */
		void onResult(Object result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LogUtils.log("AbsRequest",
				"onPreExecute requestServerListener="
						+ requestServerListener);
		if (requestServerListener != null) {
			requestServerListener.onStart();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		LogUtils.log("AbsRequest",
				"onPostExecute requestServerListener="
						+ requestServerListener);
		// An exception thrown by the listener is written out with WriteToFile instead of
		// propagating on the main thread.
		try {
			if (requestServerListener != null) {
				requestServerListener.onResult(result);
			}
		} catch (Exception e) {
			WriteToFile.write("-----" + e.getMessage());
		}
	}

	public static String getHost() {
		StringBuilder url = new StringBuilder();
		url.append("school-service.example");
		return url.toString();
	}

}
