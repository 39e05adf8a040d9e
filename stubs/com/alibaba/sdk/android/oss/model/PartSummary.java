// Stand-in for Alibaba OSS: one part the store holds for an upload.
package com.alibaba.sdk.android.oss.model;

import java.util.Date;

public class PartSummary {
    private int partNumber;
    private Date lastModified;
    private String eTag;
    private long size;

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
