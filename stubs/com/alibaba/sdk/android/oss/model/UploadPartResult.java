// Stand-in for Alibaba OSS: the ETag of a part stored.
package com.alibaba.sdk.android.oss.model;

public class UploadPartResult extends OSSResult {
    private String eTag;

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }
}
