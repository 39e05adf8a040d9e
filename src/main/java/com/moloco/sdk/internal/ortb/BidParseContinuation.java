/*
 * Coroutine body that turns a raw bid response string into a parsed result without letting parse
 * errors escape. It decodes the payload with the parser's json instance against the BidResponse
 * serializer, passes the model through BidResponseProcessor.process, and wraps that in
 * Result.Success. A decoding error becomes a SerializationError, other exceptions become a
 * GenericError, and cancellation is rethrown so the coroutine still stops.
 */
package com.moloco.sdk.internal.ortb;

import com.moloco.sdk.internal.Result;
import com.moloco.sdk.internal.ortb.model.BidResponse;

import kotlin.Unit;
import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.ortb.BidResponseParserImpl$invoke$2", f = "BidResponseParser.kt", l = {}, m = "invokeSuspend")
public final class BidParseContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $payload;
    public final BidResponseParserImpl this$0;

    public BidParseContinuation(BidResponseParserImpl parser, String payload, kotlin.coroutines.Continuation<? super BidParseContinuation> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.this$0 = parser;
        this.$payload = payload;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new BidParseContinuation(this.this$0, this.$payload, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh copy bound to the given completion and runs it at once with Unit, since
        // the body never suspends.
        return ((BidParseContinuation) (Object) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, it is rethrown here before any parsing
        // starts.
        ResultKt.throwOnFailure(result);
        try {
            b50.b_2 json = this.this$0.json;
            String payload = this.$payload;
            json.getClass();
            return new Result.Success(BidResponseProcessor.process(json.a(BidResponse.Companion.serializer(), payload)));
        } catch (w40.d_2 e2) {
            return new Result.Failure(new ParserError.SerializationError(e2.a));
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e3) {
            return new Result.Failure(new ParserError.GenericError(e3));
        }
    }
}
