/*
 * Parses a raw JSON string as a suspend-style call that takes its continuation explicitly.
 */
package com.moloco.sdk.internal.ortb;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BidResponseParser {
    @Nullable
    Object parse(@NotNull String rawJson, @NotNull kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
}
