/*
 * Suspension frame for PostMetricsRequestImpl.execute. On resume it stores the resume value and
 * calls owner.execute again with itself as continuation. It then returns the suspension marker
 * unchanged, or wraps the returned value in a new s_2.
 */
package com.moloco.sdk.acm.http;

import i30.s_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.acm.http.PostMetricsRequestImpl", f = "PostMetricsRequest.kt", l = 54, m = "execute-0E7RQCE")
public final class ExecuteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final PostMetricsRequestImpl owner;
    public Object result;

    public ExecuteContinuation(PostMetricsRequestImpl owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Flag this frame as being resumed
        label |= 0x80000000;
        // The same frame goes in on every resume, so label and result carry state between calls.
        Object value = owner.execute(null, null, this);
        if (value == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return new s_2<>(value);
    }
}
