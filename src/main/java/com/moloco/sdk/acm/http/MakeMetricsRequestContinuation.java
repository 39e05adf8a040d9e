/*
 * Suspension frame for PostMetricsRequestImpl.makeMetricsRequest. Each resume stores the resume
 * value in result and re-enters owner.makeMetricsRequest with this frame. It returns the
 * suspension marker unchanged, or the produced value wrapped in a new s_2.
 */
package com.moloco.sdk.acm.http;

import i30.s_2;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import s20.w_2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.acm.http.PostMetricsRequestImpl", f = "PostMetricsRequest.kt", l = {145, 82}, m = "makeMetricsRequest-BWLJW6A")
public final class MakeMetricsRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final PostMetricsRequestImpl owner;
    public PostMetricsRequestImpl provider;
    public w_2 request;
    public Object result;

    public MakeMetricsRequestContinuation(PostMetricsRequestImpl owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Flag this frame as being resumed
        label |= 0x80000000;
        // Zero and nulls are passed as arguments; this frame, with its label, result, provider and
        // request fields, is what carries over between resumes.
        Serializable serializable = owner.makeMetricsRequest(0L, null, null, this);
        if (serializable == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return serializable;
        }
        return new s_2<>(serializable);
    }
}
