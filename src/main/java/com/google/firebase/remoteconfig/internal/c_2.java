/*
 * Holds the default fetch interval and a_2, the fixed answer of one fetch: a status code paired
 * with the fetch time in milliseconds; both are set once and never change.
 */
package com.google.firebase.remoteconfig.internal;

/**
 * Fetch settings of remote config.
 */
public final class c_2 {
    /**
     * The default minimum interval between fetches: 12 hours, in seconds.
     */
    public static final long j = 43200L;

    /** The answer to one fetch: whether new configs came, and when. */
    public static final class a_2 {
        public final int status;
        public final long fetchTimeMillis;

        public a_2(int status, long fetchTimeMillis) {
            this.status = status;
            this.fetchTimeMillis = fetchTimeMillis;
        }
    }
}
