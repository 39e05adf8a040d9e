// Stand-in for Alibaba OSS: joins the listed parts into the object, then calls the upload callback if one is set.
package com.alibaba.sdk.android.oss.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompleteMultipartUploadRequest extends MultipartRequest {
    private List<PartETag> partETags;
    private Map<String, String> callbackParam;
    private Map<String, String> callbackVars;

    public CompleteMultipartUploadRequest(String bucketName, String objectKey, String uploadId, List<PartETag> partETags) {
        super(bucketName, objectKey, uploadId);
        this.partETags = partETags == null ? new ArrayList<>() : new ArrayList<>(partETags);
    }

    public List<PartETag> getPartETags() {
        return partETags;
    }

    public void setPartETags(List<PartETag> partETags) {
        this.partETags = partETags;
    }

    public Map<String, String> getCallbackParam() {
        return callbackParam;
    }

    /** Keys: callbackUrl, callbackBody, callbackBodyType. */
    public void setCallbackParam(Map<String, String> callbackParam) {
        this.callbackParam = callbackParam == null ? null : new HashMap<>(callbackParam);
    }

    public Map<String, String> getCallbackVars() {
        return callbackVars;
    }

    /** Custom variables, keys starting with "x:", that the callback body may name as ${x:...}. */
    public void setCallbackVars(Map<String, String> callbackVars) {
        this.callbackVars = callbackVars == null ? null : new HashMap<>(callbackVars);
    }
}
