// Stand-in for Alibaba OSS: drops an upload and the parts stored for it.
package com.alibaba.sdk.android.oss.model;

public class AbortMultipartUploadRequest extends MultipartRequest {
    public AbortMultipartUploadRequest(String bucketName, String objectKey, String uploadId) {
        super(bucketName, objectKey, uploadId);
    }
}
