/*
 * Holds one shared coroutine dispatcher, set once when the class loads.
 */
package com.moloco.sdk.internal.bidtoken;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public final class BidTokenConfig {
    @NotNull
    public static final CoroutineDispatcher defaultScope;

    static {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Assigned Dispatchers.getIO(), not the Default dispatcher read above.
        defaultScope = Dispatchers.getIO();
    }
}
