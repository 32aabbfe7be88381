// Stand-in for the Alibaba OSS Android SDK 1.x: how requests are signed (ORIGIN_AKSK: by the
// service's TokenGenerator).
package com.alibaba.sdk.android.oss.model;

public enum AuthenticationType {
    ORIGIN_AKSK
}
