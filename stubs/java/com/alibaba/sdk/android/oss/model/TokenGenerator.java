// Stand-in for the Alibaba OSS Android SDK 1.x: the app's signer. It gets the parts of the request
// to sign and returns the Authorization value, e.g. "OSS <key id>:<signature>".
package com.alibaba.sdk.android.oss.model;

public abstract class TokenGenerator {
    public abstract String generateToken(String httpMethod, String md5, String type, String date,
            String ossHeaders, String resource);
}
