/*
 * Fetches an access token for the Ezviz API over HTTP and acts as its own xUtils response
 * callback. init starts the request. When the header code is 200, the body's accessToken is stored
 * under key_access_token in the prefs_config store and handed to EzvizAPI. A non-200 code,
 * unparsable JSON or a network failure all fall back to the stored token, or to an empty string if
 * none was ever stored. getAccessToken only reads that store and neither starts nor waits for a
 * fetch.
 */
package com.bradaza.realtime.entity;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.realtime.utils.SPUtil;
import com.videogo.openapi.EzvizAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessToken extends RequestCallBack<String> {
	private static final String TAG = AccessToken.class.getSimpleName();

	private Context mContext;
	
	public AccessToken(Context context) {
		mContext = context;
	}
	
	public void init() {
		fetchAccessToken();
	}
	
	/**
	 * The request carries a single "json" parameter built by ParamsBuilder, and the reply arrives
	 * asynchronously in onSuccess or onFailure on this same object.
	 */
	private void fetchAccessToken() {
		String jsonStr = ParamsBuilder.getInstance(mContext).fetchAccessToken();
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", jsonStr);

		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.GET,
		         "https://api.example/boss/appdis/A7001", 
		         params,
		         this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		LogUtils.debug(TAG, "onStart");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String jsonStr = responseInfo.result;

		LogUtils.debug(TAG, "fetchAccessToken onSuccess");
		
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject jsonHeader = jsonObject.getJSONObject("header");
			// optInt yields 0 when the header has no code, which takes the cached-token branch.
			int code = jsonHeader.optInt("code");
			
			EzvizAPI api = EzvizAPI.getInstance();

			if (code == 200) {
				JSONObject jsonBody = jsonObject.getJSONObject("body");
				String accessToken =  jsonBody.getString("accessToken");
				
				SPUtil.putValue(mContext, "prefs_config", "key_access_token", accessToken);
				api.setAccessToken(accessToken);
			} else {
				// fetch accesstoken failed. use the cached.
				LogUtils.error(TAG, "fetch access token error code is code=" + code);
				String accessToken = (String) SPUtil.getValue(mContext, "prefs_config", "key_access_token", "");
				LogUtils.error(TAG, "now use cached access token");
				api.setAccessToken(accessToken);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			String accessToken = (String) SPUtil.getValue(mContext, "prefs_config", "key_access_token", "");
			EzvizAPI.getInstance().setAccessToken(accessToken);
		}
    }

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.debug(TAG, "onFailure msg=" + msg);
		
		EzvizAPI api = EzvizAPI.getInstance();
		String accessToken = (String) SPUtil.getValue(mContext, "prefs_config", "key_access_token", "");
		LogUtils.error(TAG, "onFailure now use cached access token");
		api.setAccessToken(accessToken);
	}
	
	public String getAccessToken() {
		return (String) SPUtil.getValue(mContext, 
				"prefs_config", 
				"key_access_token", "");
	}
}
