package com.moloco.sdk.internal.ilrd.provider;

import l40.i_2;

import x30.a_2;

/**
 * Supplier behind LevelPlayRevenueProvider.eventsLazy; it reads the provider's eventFlow.
 */
public final class MaxEventsLambda implements a_2 {
    public final LevelPlayRevenueProvider events;

    public MaxEventsLambda(LevelPlayRevenueProvider events) {
        this.events = events;
    }

    @Override
    public final Object invoke() {
        return i_2.a(events.eventFlow);
    }
}
