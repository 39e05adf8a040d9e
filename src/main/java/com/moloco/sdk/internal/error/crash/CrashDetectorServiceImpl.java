package com.moloco.sdk.internal.error.crash;

import i30.h0_2;
import i30.t_2;

import i40.a1_2;
import i40.g_2;
import i40.j0_2;

import n30.f_2;

import n40.r_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import p30.e_2;
import p30.i_2;

import x30.p_2;

public final class CrashDetectorServiceImpl implements CrashDetectorService {

    @NotNull
    public final CrashEventDispatcher dispatcher;

    /**
     * Holds the default handler found at install time; non-null means this instance has already
     * installed its own.
     */
    @Nullable
    public Thread.UncaughtExceptionHandler previousHandler;

    public CrashDetectorServiceImpl(@NotNull CrashEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    @Nullable
    public final Object register(@NotNull f_2<? super h0_2> continuation) {
        p40.c_2 coroutineDispatcher = a1_2.a;

        @e_2(c = "com.moloco.sdk.internal.error.crash.CrashDetectorServiceImpl$register$2", f = "CrashDetectorService.kt", l = {}, m = "invokeSuspend")
        final class RegisterHandlerContinuation extends i_2 implements p_2 {
            public RegisterHandlerContinuation(f_2<? super RegisterHandlerContinuation> completion) {
                super(2, (f_2) completion);
            }

            @Override
            @NotNull
            public final f_2<h0_2> create(Object scope, @NotNull f_2<?> completion) {
                // Every create call returns a fresh instance; no state is carried between runs.
                return (f_2<h0_2>) (f_2) new RegisterHandlerContinuation((f_2) completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                // Starts a new run with h0_2.a as the resume value.
                return ((RegisterHandlerContinuation) (Object) create((j0_2) scope, (f_2) completion)).invokeSuspend(h0_2.a);
            }

            @Override
            public final Object invokeSuspend(@NotNull Object result) {
                o30.a_2 coroutineSuspended = o30.a_2.COROUTINE_SUSPENDED;
                t_2.b(result);

                // Install the crash handler only once, keeping the previous default handler.
                CrashDetectorServiceImpl outer = CrashDetectorServiceImpl.this;
                if (outer.previousHandler == null) {
                    outer.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(outer));
                }

                return h0_2.a;
            }
        }

        // The result of the body is not used; only a suspension matters to the caller.
        Object result = g_2.f(r_2.a, new RegisterHandlerContinuation(null), continuation);

        if (result == o30.a_2.COROUTINE_SUSPENDED) {
            return result;
        }

        // Completion is always reported as h0_2.a, whatever the body returned.
        return h0_2.a;
    }
}
