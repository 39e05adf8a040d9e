/*
 * Coroutine body that reports a failed ad load to a listener, using the listener, error and bid it
 * was built with. create makes a fresh copy bound to a new completion, and invoke creates that
 * copy and runs it at once. invokeSuspend makes a single onAdLoadFailed call and finishes with
 * Unit without suspending.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.AdError;
import com.moloco.sdk.internal.ortb.model.Bid;
import com.moloco.sdk.internal.publisher.AdLoadListener;

import kotlin.Unit;
import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader$fireAdLoadFailedEventOnUiThread$2", f = "NativeAdLoader.kt", l = {}, m = "invokeSuspend")
public final class FireLoadFailedContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final AdLoadListener $listener;
    public final AdError $error;
    public final Bid $ad;

    // All three values are captured so that each copy made by create reports the same failure.
    public FireLoadFailedContinuation(AdLoadListener listener, AdError error, Bid ad, kotlin.coroutines.Continuation<? super FireLoadFailedContinuation> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.$listener = listener;
        this.$error = error;
        this.$ad = ad;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new FireLoadFailedContinuation(this.$listener, this.$error, this.$ad, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The body ignores the scope, and the cast only checks that it is a CoroutineScope,
        // throwing ClassCastException otherwise.
        return ((FireLoadFailedContinuation) (Object) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so the listener is not notified in that case.
        ResultKt.throwOnFailure(result);
        this.$listener.onAdLoadFailed(this.$error, this.$ad);
        return Unit.INSTANCE;
    }
}
