// Stand-in for Alibaba OSS: asks for a new multipart upload of one object.
package com.alibaba.sdk.android.oss.model;

public class InitiateMultipartUploadRequest extends OSSRequest {
    public InitiateMultipartUploadRequest(String bucketName, String objectKey) {
        super(bucketName, objectKey);
    }
}
