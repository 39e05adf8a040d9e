// Stand-in for the Moloco SDK: LazyClientInitializer, builds the metrics HTTP client on first use:
// the one set in HttpClientHolder.httpClient, else a new client.
package com.moloco.sdk.acm.http;

import kotlin.jvm.functions.Function0;

public final class LazyClientInitializer implements Function0 {
    @Override
    public final Object invoke() {
        f20.c_2 client = HttpClientHolder.httpClient;
        return client != null ? client : f20.k_2.a(null);
    }
}
