package com.moloco.sdk.internal.ilrd.provider;

import android.content.Context;

import app.task.ProviderSupplier3;
import app.task.ValueSupplier2;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.moloco.sdk.internal.ilrd.WidgetController;
import com.moloco.sdk.internal.ilrd.model.NetworkType;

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
 * Publishes MAX revenue events; its state starts at NotStarted and becomes Started or Failed
 * through start().
 */
public final class MaxRevenueProvider implements com.moloco.sdk.internal.ilrd.WidgetController {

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

    public MaxRevenueProvider(@NotNull Context context, @NotNull n40.d_2 scope) {
        this.context = context;
        this.scope = scope;
        this.networkType = NetworkType.MAX;
        this.stateLazy = m_2.b(new ValueSupplier2(this, 1));
        this.eventsLazy = m_2.b(new ProviderSupplier3(this, 1));
        // Starts at NotStarted, so getState shows that value before start() runs.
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
            // Touching AppLovinCommunicatorMessage inside the try turns a missing AppLovin class
            // into a failure result instead of an exception.
            int messageField = AppLovinCommunicatorMessage.b;
            try {
                result = AppLovinCommunicator.getInstance();
            } catch (Throwable e) {
                // Falls back to the Context overload only when the no-argument getInstance throws.
                result = AppLovinCommunicator.getInstance(this.context);
            }
        } catch (Throwable e) {
            // Any throwable from either lookup becomes a failure value, so start() itself does not
            // throw for a missing SDK.
            result = t_2.a(e);
        }

        Throwable instanceError = s_2.a(result);
        // Subscribes to "max_revenue_events" only when an instance was obtained.
        if (instanceError == null) {
            ((AppLovinCommunicator) result).subscribe(new MaxRevenueSubscriber(this), "max_revenue_events");
            result = h0_2.a;
        } else {
            result = t_2.a(instanceError);
        }

        Throwable error = s_2.a(result);
        // On failure a ProviderState.Failed carrying error.toString() is passed to mutableState.
        if (error != null) {
            o1_2 stateFlow = this.mutableState;
            com.moloco.sdk.internal.ilrd.ProviderState failedState = new com.moloco.sdk.internal.ilrd.ProviderState.Failed(error.toString());
            stateFlow.getClass();
            stateFlow.g(null, failedState);
        }

        // Started is set only on success; the result is returned so the caller sees either
        // outcome.
        if (!(result instanceof s_2.a_2)) {
            h0_2 unit = (h0_2) result;
            this.mutableState.setValue(com.moloco.sdk.internal.ilrd.ProviderState.Started.INSTANCE);
        }
        return result;
    }

    @Override
    @NotNull
    public final c1_2<WidgetController.Event.MaxEvent> getEvents() {
        return (c1_2) this.eventsLazy.getValue();
    }

    @Override
    @NotNull
    public final n1_2<com.moloco.sdk.internal.ilrd.ProviderState> getState() {
        return (n1_2) this.stateLazy.getValue();
    }
}
