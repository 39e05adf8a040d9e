/*
 * Connects LevelPlay impression data to this SDK's flows. start registers a
 * LevelPlayImpressionListener, records the outcome in mutableState as Started or Failed, and
 * returns Unit or a failure value. getState and getEvents expose mutableState and eventFlow
 * read-only through lazies built from MaxStateLambda and MaxEventsLambda, so each call returns the
 * same wrapper.
 */
package com.moloco.sdk.internal.ilrd.provider;

import android.content.Context;

import com.moloco.sdk.internal.ilrd.WidgetController;
import com.moloco.sdk.internal.ilrd.model.NetworkType;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.impression.LevelPlayImpressionData;

import kotlin.Unit;
import kotlin.LazyKt;
import i30.s_2;
import kotlin.ResultKt;
import kotlin.Lazy;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

public final class LevelPlayRevenueProvider implements com.moloco.sdk.internal.ilrd.WidgetController {

    @NotNull
    public final Context context;

    @NotNull
    public final CoroutineScope scope;

    @NotNull
    public final NetworkType networkType;

    @NotNull
    public final Lazy stateLazy;

    @NotNull
    public final Lazy eventsLazy;

    /**
     * Starts at NotStarted; only start changes it here.
     */
    @NotNull
    public final MutableStateFlow mutableState;

    /**
     * No replay and no extra buffer with SUSPEND: an emit waits until every current subscriber
     * takes the value, and with no subscriber the value is lost.
     */
    @NotNull
    public final MutableSharedFlow eventFlow;

    public LevelPlayRevenueProvider(@NotNull Context context, @NotNull CoroutineScope scope) {
        this.context = context;
        this.scope = scope;
        this.networkType = NetworkType.LEVELPLAY;
        this.stateLazy = LazyKt.lazy(new MaxStateLambda(this));
        this.eventsLazy = LazyKt.lazy(new MaxEventsLambda(this));
        this.mutableState = StateFlowKt.MutableStateFlow(com.moloco.sdk.internal.ilrd.ProviderState.NotStarted.INSTANCE);
        this.eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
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
            LevelPlay play = LevelPlay.INSTANCE;
            LevelPlayImpressionData.a_2 companion = LevelPlayImpressionData.Companion;
            // Any Throwable from this call is turned into a failure result by the catch.
            LevelPlay.addImpressionDataListener(new LevelPlayImpressionListener(this));
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }

        Throwable listenerError = s_2.a(result);
        // Success becomes Unit.INSTANCE; a failure keeps the caught throwable.
        if (listenerError == null) {
            result = Unit.INSTANCE;
        } else {
            result = ResultKt.createFailure(listenerError);
        }

        // Example: if the listener call throws e, state becomes Failed(e.toString()) and the
        // failure is returned; otherwise state becomes Started and Unit is returned.
        Throwable error = s_2.a(result);
        if (error != null) {
            MutableStateFlow stateFlow = this.mutableState;
            com.moloco.sdk.internal.ilrd.ProviderState failedState = new com.moloco.sdk.internal.ilrd.ProviderState.Failed(error.toString());
            stateFlow.getClass();
            stateFlow.setValue(failedState);
        }

        // Relies on ResultKt.createFailure producing a kotlin.Result.Failure, so only success sets
        // Started.
        if (!(result instanceof kotlin.Result.Failure)) {
            Unit unit = (Unit) result;
            this.mutableState.setValue(com.moloco.sdk.internal.ilrd.ProviderState.Started.INSTANCE);
        }
        return result;
    }

    @Override
    @NotNull
    public final SharedFlow<WidgetController.Event.LevelPlayEvent> getEvents() {
        return (SharedFlow) this.eventsLazy.getValue();
    }

    @Override
    @NotNull
    public final StateFlow<com.moloco.sdk.internal.ilrd.ProviderState> getState() {
        // The lazy uses its default synchronized mode, so concurrent first calls still get one
        // wrapper.
        return (StateFlow) this.stateLazy.getValue();
    }
}
