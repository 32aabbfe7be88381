// Stand-in for the Alibaba OSS Android SDK 1.x, which Maven Central doesn't serve: hands out the one
// OSSService of the process.
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {
    private static final OSSService service = new OSSService();

    public static OSSService getService() {
        return service;
    }
}
