package com.moloco.sdk.internal.ortb;

import com.moloco.sdk.internal.Result;
import com.moloco.sdk.internal.ortb.model.BidResponse;

import i30.h0_2;
import i30.t_2;

import i40.j0_2;

import java.util.concurrent.CancellationException;

import p30.i_2;

import x30.p_2;

@p30.e_2(c = "com.moloco.sdk.internal.ortb.BidResponseParserImpl$invoke$2", f = "BidResponseParser.kt", l = {}, m = "invokeSuspend")
public final class BidParseContinuation extends i_2 implements p_2 {
    public final String $payload;
    public final BidResponseParserImpl this$0;

    public BidParseContinuation(BidResponseParserImpl parser, String payload, n30.f_2<? super BidParseContinuation> completion) {
        super(2, (n30.f_2) completion);
        this.this$0 = parser;
        this.$payload = payload;
    }

    @Override
    public final n30.f_2<h0_2> create(Object value, n30.f_2<?> completion) {
        return (n30.f_2<h0_2>) (n30.f_2) new BidParseContinuation(this.this$0, this.$payload, (n30.f_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BidParseContinuation) (Object) create((j0_2) scope, (n30.f_2) completion)).invokeSuspend(h0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        o30.a_2 coroutineSuspended = o30.a_2.COROUTINE_SUSPENDED;
        t_2.b(result);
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
