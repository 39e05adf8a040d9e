package com.moloco.sdk.internal.ilrd.provider;

import l40.i_2;

import x30.a_2;

/**
 * Supplier behind LevelPlayRevenueProvider.stateLazy; it reads the provider's mutableState.
 */
public final class MaxStateLambda implements a_2 {
    public final LevelPlayRevenueProvider state;

    public MaxStateLambda(LevelPlayRevenueProvider state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return i_2.b(state.mutableState);
    }
}
