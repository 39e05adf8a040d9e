/*
 * Exposes one static lazy value, created once on first access and shared afterwards.
 */
package com.moloco.sdk.internal.ortb;

import app.supplier.l_2;

import kotlin.LazyKt;
import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public final class BidJsonHolder {

    @NotNull
    public static final Lazy json = LazyKt.lazy(new l_2(1));
}
