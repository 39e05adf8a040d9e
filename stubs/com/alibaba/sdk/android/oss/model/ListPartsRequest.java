// Stand-in for Alibaba OSS: asks which parts of an upload the store holds.
package com.alibaba.sdk.android.oss.model;

public class ListPartsRequest extends MultipartRequest {
    public ListPartsRequest(String bucketName, String objectKey, String uploadId) {
        super(bucketName, objectKey, uploadId);
    }
}
