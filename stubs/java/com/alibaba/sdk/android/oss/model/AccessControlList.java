// Stand-in for the Alibaba OSS Android SDK 1.x, which Maven Central doesn't serve: the access
// rights of a bucket.
package com.alibaba.sdk.android.oss.model;

public enum AccessControlList {
    PRIVATE
}
