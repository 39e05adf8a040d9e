package com.moloco.sdk.internal.ilrd.provider;

import android.content.Context;

import com.moloco.sdk.internal.ilrd.WidgetController;
import com.moloco.sdk.internal.ilrd.model.NetworkType;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.impression.LevelPlayImpressionData;

import i30.h0_2;
import i30.m_2;
import i30.s_2;
import i30.t_2;
import i30.v_2;

import l40.c1_2;
import l40.d1_2;
import l40.f1_2;
import l40.n1_2;
import l40.o1_2;
import l40.p1_2;

import org.jetbrains.annotations.NotNull;

/**
 * Publishes LevelPlay impression events; its state moves from NotStarted to Started or Failed in
 * start().
 */
public final class LevelPlayRevenueProvider implements com.moloco.sdk.internal.ilrd.WidgetController {

    @NotNull
    public final Context context;

    @NotNull
    public final n40.d_2 scope;

    @NotNull
    public final NetworkType networkType;

    @NotNull
    public final v_2 stateLazy;

    @NotNull
    public final v_2 eventsLazy;

    @NotNull
    public final o1_2 mutableState;

    @NotNull
    public final d1_2 eventFlow;

    public LevelPlayRevenueProvider(@NotNull Context context, @NotNull n40.d_2 scope) {
        this.context = context;
        this.scope = scope;
        this.networkType = NetworkType.LEVELPLAY;
        // getState and getEvents go through these, not through mutableState and eventFlow
        // directly.
        this.stateLazy = m_2.b(new MaxStateLambda(this));
        this.eventsLazy = m_2.b(new MaxEventsLambda(this));
        this.mutableState = p1_2.a(com.moloco.sdk.internal.ilrd.ProviderState.NotStarted.INSTANCE);
        this.eventFlow = f1_2.b(0, 0, 7);
    }

    @Override
    @NotNull
    public final NetworkType getType() {
        return this.networkType;
    }

    @Override
    @NotNull
    public final synchronized Object start() {
        Object result;
        try {
            // Referencing the LevelPlay classes inside the try makes their absence a failure
            // result rather than a thrown error.
            LevelPlay play = LevelPlay.INSTANCE;
            LevelPlayImpressionData.a_2 companion = LevelPlayImpressionData.Companion;
            // A new listener is added on every call.
            LevelPlay.addImpressionDataListener(new LevelPlayImpressionListener(this));
            result = h0_2.a;
        } catch (Throwable e) {
            result = t_2.a(e);
        }

        Throwable listenerError = s_2.a(result);
        // Success becomes h0_2.a; a failure keeps the caught throwable.
        if (listenerError == null) {
            result = h0_2.a;
        } else {
            result = t_2.a(listenerError);
        }

        Throwable error = s_2.a(result);
        // On failure a ProviderState.Failed carrying error.toString() is passed to mutableState.
        if (error != null) {
            o1_2 stateFlow = this.mutableState;
            com.moloco.sdk.internal.ilrd.ProviderState failedState = new com.moloco.sdk.internal.ilrd.ProviderState.Failed(error.toString());
            stateFlow.getClass();
            stateFlow.g(null, failedState);
        }

        // Started is set only on success; the returned value carries either outcome.
        if (!(result instanceof s_2.a_2)) {
            h0_2 unit = (h0_2) result;
            this.mutableState.setValue(com.moloco.sdk.internal.ilrd.ProviderState.Started.INSTANCE);
        }
        return result;
    }

    @Override
    @NotNull
    public final c1_2<WidgetController.Event.LevelPlayEvent> getEvents() {
        return (c1_2) this.eventsLazy.getValue();
    }

    @Override
    @NotNull
    public final n1_2<com.moloco.sdk.internal.ilrd.ProviderState> getState() {
        return (n1_2) this.stateLazy.getValue();
    }
}
