/*
 * Produces the signature token for each OSS request: it joins the request fields into one text,
 * posts it through OssManager.httpPost and returns the token field of the JSON reply.
 */
package com.bradaza.homeworkhelper.oss;

import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.bradaza.homeworkhelper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OssTokenGenerator extends TokenGenerator {

    final OssManager manager;
    
    OssTokenGenerator(final OssManager manager) {
        this.manager = manager;
    }

    @Override
    public String generateToken(String httpMethod, String md5,
            String type, String date, String ossHeaders, String resource) {
        // Fields are joined with newlines except between ossHeaders and resource: for method GET,
        // empty md5 and type, date D, empty headers and resource /b/k the text is
        // "GET\n\n\nD\n/b/k".
        String content = httpMethod + "\n" + md5 + "\n" + type + "\n"
                + date + "\n" + ossHeaders + resource;
        String response = manager.httpPost("http://server.example/School/getOssToken.action",
				content);
		String token = "";
		// An empty or non-JSON reply, such as the empty string httpPost returns on failure, throws
		// JSONException here, so the method returns an empty token. A reply without a token key
		// also yields an empty token.
		try {
			JSONObject jsonObj = new JSONObject(response);
			token = jsonObj.optString("token", "");
			LogUtils.debug(manager.TAG, "token length is " + token.length());
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return token;
    }

}
