package com.applovin.impl.sdk.ad;

/**
 * Holds the crash reporter that ErrorReporter hands its reports to.
 */
public final class q_2 {
    public final Object a;

    public q_2(Object a) {
        this.a = a;
    }
}
