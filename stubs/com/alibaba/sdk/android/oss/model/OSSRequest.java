// Stand-in for Alibaba OSS: the bucket and object key a request is about.
package com.alibaba.sdk.android.oss.model;

public abstract class OSSRequest {
    private String bucketName;
    private String objectKey;

    protected OSSRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
