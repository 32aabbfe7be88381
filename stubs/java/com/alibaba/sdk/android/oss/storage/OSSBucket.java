// Stand-in for the Alibaba OSS Android SDK 1.x: a bucket, by name, on its host.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.model.AccessControlList;

public class OSSBucket {
    private final String bucketName;
    private String bucketHostId;
    private AccessControlList bucketACL;

    public OSSBucket(String bucketName) {
        this.bucketName = bucketName;
    }

    /** Kept only: the stand-in serves every object it stores. */
    public void setBucketACL(AccessControlList acl) {
        this.bucketACL = acl;
    }

    public void setBucketHostId(String hostId) {
        this.bucketHostId = hostId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getBucketHostId() {
        return bucketHostId;
    }
}
