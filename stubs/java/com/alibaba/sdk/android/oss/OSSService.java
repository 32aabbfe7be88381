// Stand-in for the Alibaba OSS Android SDK 1.x: the process-wide settings (host, signer, clock,
// timeouts) and the factory of buckets and files.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

public class OSSService {
    Context applicationContext;
    String globalDefaultHostId;
    AccessControlList globalDefaultACL;
    AuthenticationType authenticationType;
    TokenGenerator tokenGenerator;
    long clockOffsetMillis;
    ClientConfiguration clientConfiguration = new ClientConfiguration();

    OSSService() {
    }

    public void setApplicationContext(Context context) {
        this.applicationContext = context;
    }

    public void setGlobalDefaultHostId(String hostId) {
        this.globalDefaultHostId = hostId;
    }

    /** Kept only: the stand-in serves every object it stores. */
    public void setGlobalDefaultACL(AccessControlList acl) {
        this.globalDefaultACL = acl;
    }

    public void setAuthenticationType(AuthenticationType type) {
        this.authenticationType = type;
    }

    public void setGlobalDefaultTokenGenerator(TokenGenerator generator) {
        this.tokenGenerator = generator;
    }

    /** The standard time now, in epoch seconds: request dates are shifted by its offset from the local clock. */
    public void setCustomStandardTimeWithEpochSec(long epochSec) {
        this.clockOffsetMillis = epochSec * 1000 - System.currentTimeMillis();
    }

    public void setClientConfiguration(ClientConfiguration conf) {
        this.clientConfiguration = conf;
    }

    public OSSBucket getOssBucket(String bucketName) {
        return new OSSBucket(bucketName);
    }

    public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
        String host = bucket.getBucketHostId() != null ? bucket.getBucketHostId() : globalDefaultHostId;
        return new OSSFile(bucket.getBucketName(), host, objectKey, tokenGenerator, clockOffsetMillis,
                clientConfiguration);
    }
}
