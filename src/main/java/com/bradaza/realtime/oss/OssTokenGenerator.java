/*
 * Produces the authorization value for each OSS request by posting the request's string-to-sign
 * through OssManager.postForm and reading the token field of the JSON reply.
 */
package com.bradaza.realtime.oss;

import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.bradaza.realtime.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Java OSS SDK Token生成器 */
class OssTokenGenerator extends TokenGenerator {

    final OssManager manager;

    OssTokenGenerator( OssManager manager ) {
        this.manager = manager;
    }

    @Override
    public String generateToken( String httpMethod, String md5, String type, String date, String ossHeaders,
            String resource ) {
        // Example: GET with empty md5, type and headers and resource /b/k gives
        // GET\n\n\n<date>\n/b/k; ossHeaders joins resource with no separator.
        String content = httpMethod + "\n" + md5 + "\n" + type + "\n" + date + "\n" + ossHeaders + resource;
        String plainText = manager.postForm( "https://school-service.example/School/getOssToken.action", content );
        JSONObject object;
        String authorization = "";
        try {
            object = new JSONObject( plainText );
            // An empty or non-JSON reply fails in the constructor and a reply without token uses
            // the default, so failure returns an empty string.
            authorization = object.optString( "token", "" );
            LogUtils.debug( OssManager.TAG, "token length is " + authorization.length() );
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
        return authorization;
    }
}
