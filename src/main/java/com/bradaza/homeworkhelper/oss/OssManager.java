/*
 * Sets up a shared OSS service and one bucket, then hands out file handles in that bucket for a
 * given object key. init must run first: it turns on SDK logging, applies service-wide defaults
 * including a token generator, and only then fetches the bucket and sets its ACL and host. The
 * token generator calls back into httpPost, which posts the text to sign to a server and returns
 * the reply. The service and bucket are static, so all instances share them and the last init
 * wins.
 */
package com.bradaza.homeworkhelper.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.util.OSSLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

public class OssManager {

	
	static final String TAG = OssManager.class.getSimpleName();
	/**
	 * Obtained once at class load, before any init call, and shared by every instance.
	 */
	private static OSSService ossService = OSSServiceProvider.getService();
	private static OSSBucket bucket;
	
	public void init(Context context) {
		OSSLog.enableLog();
		configure(context);
		setupBucket();
	}
	
	private void configure(Context context) {
		// Set application context
		ossService.setApplicationContext(context);
		// Set host Id (The region id) and security credentials.
		ossService.setGlobalDefaultHostId("oss-cn-qingdao.aliyuncs.com");
		ossService.setGlobalDefaultACL(AccessControlList.PRIVATE);
		ossService.setAuthenticationType(AuthenticationType.ORIGIN_AKSK);
		// Passing this lets the generator reach httpPost, which it uses for each request it signs.
		ossService.setGlobalDefaultTokenGenerator(new OssTokenGenerator(this));
		// Manually set the standard time with epoch seconds, Optional
		ossService.setCustomStandardTimeWithEpochSec(System.currentTimeMillis() / 1000);
		ClientConfiguration conf = new ClientConfiguration();
		// 15 * 1000 is 15000 ms, used for both the connect and the socket timeout.
		conf.setConnectTimeout(15 * 1000);
		conf.setSocketTimeout(15 * 1000);
		conf.setMaxConnections(50);
		ossService.setClientConfiguration(conf);
	}
	
	private void setupBucket() {
		bucket = ossService.getOssBucket("ejx-jxt");
		// Set the bucket ACL
		bucket.setBucketACL(AccessControlList.PRIVATE);
		// Set bucket's region
		bucket.setBucketHostId("oss-cn-qingdao.aliyuncs.com");
	}
	
	/**
	 * Precondition: init must have run, otherwise bucket is still null when it is passed to the
	 * service.
	 */
	public OSSFile getFile(String objectKey) {
		return ossService.getOssFile(bucket, objectKey);
	}
	
	/**
	 * Sends the text as the form body parameter content and waits for the reply on the calling
	 * thread. Returns the response body as a string, or an empty string after printing the stack
	 * trace if sending or reading fails.
	 */
	final String httpPost(String httpurl, String content) {
        //请求参数
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("content", content);
        try {
			return http.sendSync(HttpRequest.HttpMethod.POST, httpurl, params).readString();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return "";
    }
}
