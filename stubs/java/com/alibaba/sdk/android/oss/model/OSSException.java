// Stand-in for the Alibaba OSS Android SDK 1.x: a failed upload.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
    public OSSException(String message) {
        super(message);
    }

    public OSSException(Throwable cause) {
        super(cause);
    }
}
