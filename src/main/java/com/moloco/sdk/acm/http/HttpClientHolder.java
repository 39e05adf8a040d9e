package com.moloco.sdk.acm.http;

import i30.m_2;
import i30.v_2;

import org.jetbrains.annotations.NotNull;

/**
 * httpClient and endpoint are process-wide statics, so any write changes them for every reader.
 */
public final class HttpClientHolder {
    public static f20.c_2 httpClient;
    public static String endpoint;

    @NotNull
    public static final v_2 clientLazy = m_2.b(new LazyClientInitializer());
}
