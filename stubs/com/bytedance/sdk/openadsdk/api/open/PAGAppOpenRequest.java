// Stand-in for Pangle: a request for an app open ad, with how long it may take.
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    private int timeout;

    public void setTimeout(int timeoutMillis) {
        this.timeout = timeoutMillis;
    }

    public int getTimeout() {
        return timeout;
    }
}
