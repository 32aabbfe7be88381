/*
 * Sets up the shared OSS SDK service and bucket, and provides the blocking form post used to fetch
 * request signatures. init must run first: it turns on SDK logging, configures the static service
 * (host, private ACL, signing type, clock, timeouts), and only then takes the bucket from that
 * service. Signing goes to an OssTokenGenerator holding this manager, which calls postForm for
 * every token.
 */
package com.bradaza.realtime.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.util.OSSLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

public class OssManager {

    final static String     TAG              = OssManager.class.getSimpleName();
    /**
     * Static, so all OssManager instances share the bucket set by the latest init.
     */
    private static OSSBucket bucket;
    /** java OSS SDK服务提供者 */
    private static OSSService ossService = OSSServiceProvider.getService();

    public void init( Context context ) {
        OSSLog.enableLog();// 启用调试日志
        configureService( context );
        configureBucket();
    }

    /**
     * java OSS SDK配置
     * 
     * @param context
     *            应用上下文
     */
    private void configureService( Context context ) {
        ossService.setApplicationContext( context );
        ossService.setGlobalDefaultHostId( "oss-cn-qingdao.aliyuncs.com" );
        ossService.setGlobalDefaultACL( AccessControlList.PRIVATE );// 设置全局默认权限控制
        ossService.setAuthenticationType( AuthenticationType.ORIGIN_AKSK );// 设置签名算法类型
        ossService.setGlobalDefaultTokenGenerator( new OssTokenGenerator( this ) );// 设置当前服务所用签名生成器
        // The SDK clock is set once, at configuration, to the local time in whole seconds
        // (milliseconds divided by 1000).
        ossService.setCustomStandardTimeWithEpochSec( System.currentTimeMillis() / 1000L );// 设置本地当前时间

        ClientConfiguration conf = new ClientConfiguration();
        // Connect and socket timeouts are 15,000 ms each, with at most 50 connections.
        conf.setConnectTimeout( 15 * 1000 );
        conf.setSocketTimeout( 15 * 1000 );
        conf.setMaxConnections( 50 );
        ossService.setClientConfiguration( conf );
    }

    /**
     * java OSS SDK Bucket设置
     */
    private void configureBucket() {
        bucket = ossService.getOssBucket( "ejx-jxt" );
        bucket.setBucketACL( AccessControlList.PRIVATE );
        bucket.setBucketHostId( "oss-cn-qingdao.aliyuncs.com" );
    }

    /**
     * Blocks until the server answers, sending content as the single form field "content"; returns
     * the response text, or an empty string on HTTP or I/O failure.
     */
    final String postForm( String url, String content ) {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter( "content", content );
        try {
            return httpUtils.sendSync( HttpRequest.HttpMethod.POST, url, params ).readString();
        } catch ( HttpException e ) {
            e.printStackTrace();
        } catch ( IOException e ) {
            e.printStackTrace();
        }
        return "";
    }
}
