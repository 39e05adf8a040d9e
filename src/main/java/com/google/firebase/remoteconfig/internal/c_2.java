package com.google.firebase.remoteconfig.internal;

/**
 * Fetch settings of remote config.
 */
public final class c_2 {
    /**
     * The default minimum interval between fetches: 12 hours, in seconds.
     */
    public static final long j = 43200L;
}
