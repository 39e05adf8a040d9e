/*
 * Exposes one static Lazy whose value a ProviderSupplier4 built with 1 creates on first access.
 */
package com.moloco.sdk.acm.http;

import app.task.ProviderSupplier4;

import kotlin.LazyKt;
import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public final class HttpSharedLazy {
    @NotNull
    public static final Lazy sharedLazy = LazyKt.lazy(new ProviderSupplier4(1));
}
