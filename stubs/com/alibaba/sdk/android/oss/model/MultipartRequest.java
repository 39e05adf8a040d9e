// Stand-in for Alibaba OSS: a request about one multipart upload, named by its upload id.
package com.alibaba.sdk.android.oss.model;

public abstract class MultipartRequest extends OSSRequest {
    private String uploadId;

    protected MultipartRequest(String bucketName, String objectKey, String uploadId) {
        super(bucketName, objectKey);
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
