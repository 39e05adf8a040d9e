package com.moloco.sdk.internal.bidtoken;

import i40.a1_2;

import org.jetbrains.annotations.NotNull;

public final class BidTokenConfig {
    /**
     * Assigned once in the static initializer and shared by every user of the class.
     */
    @NotNull
    public static final p40.b_2 defaultScope;

    static {
        p40.c_2 dispatcher = a1_2.a;
        defaultScope = p40.b_2.c;
    }
}
