/*
 * A Function0 that wraps a LevelPlayRevenueProvider's mutableState as a read-only StateFlow; that
 * provider's stateLazy calls it once, and the wrapper still reflects every later setValue.
 */
package com.moloco.sdk.internal.ilrd.provider;

import kotlinx.coroutines.flow.FlowKt;

import kotlin.jvm.functions.Function0;

public final class MaxStateLambda implements Function0 {
    public final LevelPlayRevenueProvider state;

    public MaxStateLambda(LevelPlayRevenueProvider state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return FlowKt.asStateFlow(state.mutableState);
    }
}
