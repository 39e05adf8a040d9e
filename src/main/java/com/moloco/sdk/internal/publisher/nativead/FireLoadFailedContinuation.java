package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.AdError;
import com.moloco.sdk.internal.ortb.model.Bid;
import com.moloco.sdk.internal.publisher.AdLoadListener;

import i30.h0_2;
import i30.t_2;

import i40.j0_2;

import x30.p_2;

@p30.e_2(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader$fireAdLoadFailedEventOnUiThread$2", f = "NativeAdLoader.kt", l = {}, m = "invokeSuspend")
public final class FireLoadFailedContinuation extends p30.i_2 implements p_2 {
    public final AdLoadListener $listener;
    public final AdError $error;
    public final Bid $ad;

    public FireLoadFailedContinuation(AdLoadListener listener, AdError error, Bid ad, n30.f_2<? super FireLoadFailedContinuation> completion) {
        super(2, (n30.f_2) completion);
        this.$listener = listener;
        this.$error = error;
        this.$ad = ad;
    }

    @Override
    public final n30.f_2<h0_2> create(Object value, n30.f_2<?> completion) {
        // A fresh instance carries all three captured values, so every run reports the same
        // failure.
        return (n30.f_2<h0_2>) (n30.f_2) new FireLoadFailedContinuation(this.$listener, this.$error, this.$ad, (n30.f_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FireLoadFailedContinuation) (Object) create((j0_2) scope, (n30.f_2) completion)).invokeSuspend(h0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        o30.a_2 coroutineSuspended = o30.a_2.COROUTINE_SUSPENDED;
        t_2.b(result);
        // An exception thrown by the listener is not caught here; the same completion value is
        // returned whatever the listener does.
        this.$listener.onAdLoadFailed(this.$error, this.$ad);
        return h0_2.a;
    }
}
