/*
 * Connects AppLovin MAX revenue messages to this SDK's flows. start obtains the
 * AppLovinCommunicator and subscribes a MaxRevenueSubscriber to the max_revenue_events topic. It
 * records Started or Failed in mutableState and returns Unit or a failure value. getState and
 * getEvents return the values of lazies built by ValueSupplier2 and ProviderSupplier3, cast to
 * StateFlow and SharedFlow.
 */
package com.moloco.sdk.internal.ilrd.provider;

import android.content.Context;

import app.task.ProviderSupplier3;
import app.task.ValueSupplier2;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.moloco.sdk.internal.ilrd.WidgetController;
import com.moloco.sdk.internal.ilrd.model.NetworkType;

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

public final class MaxRevenueProvider implements com.moloco.sdk.internal.ilrd.WidgetController {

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
     * Starts at NotStarted and is set by start to Started or Failed.
     */
    @NotNull
    public final MutableStateFlow mutableState;

    /**
     * No replay, no extra buffer, SUSPEND overflow: emitters wait for every subscriber, and values
     * emitted with none are lost.
     */
    @NotNull
    public final MutableSharedFlow eventFlow;

    public MaxRevenueProvider(@NotNull Context context, @NotNull CoroutineScope scope) {
        this.context = context;
        this.scope = scope;
        this.networkType = NetworkType.MAX;
        this.stateLazy = LazyKt.lazy(new ValueSupplier2(this, 1));
        this.eventsLazy = LazyKt.lazy(new ProviderSupplier3(this, 1));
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
            // Any Throwable from reading this field skips both getInstance calls and lands in the
            // outer catch as a failure.
            int messageField = AppLovinCommunicatorMessage.b;
            try {
                // The no-argument getInstance is tried first; only if it throws is the context
                // overload used, and a throw from that one also reaches the outer catch.
                result = AppLovinCommunicator.getInstance();
            } catch (Throwable e) {
                result = AppLovinCommunicator.getInstance(this.context);
            }
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }

        Throwable instanceError = s_2.a(result);
        // The subscribe call below sits outside any try, so a throw from it leaves start instead
        // of setting Failed.
        if (instanceError == null) {
            ((AppLovinCommunicator) result).subscribe(new MaxRevenueSubscriber(this), "max_revenue_events");
            result = Unit.INSTANCE;
        } else {
            result = ResultKt.createFailure(instanceError);
        }

        // Example: if getInstance(context) throws e after the first call failed, state becomes
        // Failed(e.toString()) and the failure is returned; otherwise state becomes Started.
        Throwable error = s_2.a(result);
        if (error != null) {
            MutableStateFlow stateFlow = this.mutableState;
            com.moloco.sdk.internal.ilrd.ProviderState failedState = new com.moloco.sdk.internal.ilrd.ProviderState.Failed(error.toString());
            stateFlow.getClass();
            stateFlow.setValue(failedState);
        }

        if (!(result instanceof kotlin.Result.Failure)) {
            Unit unit = (Unit) result;
            this.mutableState.setValue(com.moloco.sdk.internal.ilrd.ProviderState.Started.INSTANCE);
        }
        return result;
    }

    @Override
    @NotNull
    public final SharedFlow<WidgetController.Event.MaxEvent> getEvents() {
        return (SharedFlow) this.eventsLazy.getValue();
    }

    @Override
    @NotNull
    public final StateFlow<com.moloco.sdk.internal.ilrd.ProviderState> getState() {
        return (StateFlow) this.stateLazy.getValue();
    }
}
