/*
 * Holds two mutable static fields and clientLazy, whose value a LazyClientInitializer builds on
 * first access.
 */
package com.moloco.sdk.acm.http;

import kotlin.LazyKt;
import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public final class HttpClientHolder {
    public static f20.c_2 httpClient;
    public static String endpoint;

    @NotNull
    public static final Lazy clientLazy = LazyKt.lazy(new LazyClientInitializer());
}
