// Stand-in for Alibaba OSS: the parts of an upload, in part-number order.
package com.alibaba.sdk.android.oss.model;

import java.util.ArrayList;
import java.util.List;

public class ListPartsResult extends OSSResult {
    private String uploadId;
    private final List<PartSummary> parts = new ArrayList<>();

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public List<PartSummary> getParts() {
        return parts;
    }

    public void addPart(PartSummary part) {
        parts.add(part);
    }
}
