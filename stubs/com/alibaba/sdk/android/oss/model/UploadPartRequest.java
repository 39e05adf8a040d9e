// Stand-in for Alibaba OSS: one numbered part of a multipart upload, with its bytes.
package com.alibaba.sdk.android.oss.model;

public class UploadPartRequest extends MultipartRequest {
    private int partNumber;
    private byte[] partContent;

    public UploadPartRequest(String bucketName, String objectKey, String uploadId, int partNumber) {
        super(bucketName, objectKey, uploadId);
        this.partNumber = partNumber;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public byte[] getPartContent() {
        return partContent;
    }

    public void setPartContent(byte[] partContent) {
        this.partContent = partContent;
    }
}
