/*
 * A Function0 that wraps a LevelPlayRevenueProvider's eventFlow as a read-only SharedFlow; that
 * provider's eventsLazy calls it once.
 */
package com.moloco.sdk.internal.ilrd.provider;

import kotlinx.coroutines.flow.FlowKt;

import kotlin.jvm.functions.Function0;

public final class MaxEventsLambda implements Function0 {
    public final LevelPlayRevenueProvider events;

    public MaxEventsLambda(LevelPlayRevenueProvider events) {
        this.events = events;
    }

    @Override
    public final Object invoke() {
        return FlowKt.asSharedFlow(events.eventFlow);
    }
}
