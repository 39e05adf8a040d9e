// Stand-in for Alibaba OSS: the answer to an abort.
package com.alibaba.sdk.android.oss.model;

public class AbortMultipartUploadResult extends OSSResult {
}
