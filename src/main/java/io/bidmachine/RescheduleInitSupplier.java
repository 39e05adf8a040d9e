/*
 * Lazily builds the log text for rescheduling an init request, holding the delay in milliseconds
 * until get() is called.
 */
package io.bidmachine;

import com.google.android.gms.internal.ads.m_2;

import logging.LazyMessage;

public final class RescheduleInitSupplier implements LazyMessage {

    public final long delayMillis;

    public RescheduleInitSupplier(long j) {
        this.delayMillis = j;
    }

    @Override
    public final Object get() {

        return m_2.d(this.delayMillis, "reschedule init request (", ")");
    }
}
