/*
 * Installs a process-wide uncaught exception handler from a coroutine. register switches to the
 * main dispatcher through withContext. There a SuspendLambda saves the current default handler in
 * previousHandler and installs a CrashExceptionHandler built with this service. The caller's
 * continuation is passed through, so register returns either the suspension marker or Unit.
 */
package com.moloco.sdk.internal.error.crash;

import kotlin.Unit;
import kotlin.ResultKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class CrashDetectorServiceImpl implements CrashDetectorService {

    /**
     * Kept for the life of the service; register does not read it, and passes the whole service to
     * CrashExceptionHandler.
     */
    @NotNull
    public final CrashHandler dispatcher;

    /**
     * Null until the first install; if no default handler existed then, it stays null, and a later
     * register installs again, this time saving the CrashExceptionHandler set before.
     */
    @Nullable
    public Thread.UncaughtExceptionHandler previousHandler;

    public CrashDetectorServiceImpl(@NotNull CrashHandler dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    @Nullable
    public final Object register(@NotNull Continuation<? super Unit> continuation) {
        CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();

        // Body run by withContext; invoke always builds a fresh instance through create before
        // running invokeSuspend.
        @DebugMetadata(c = "com.moloco.sdk.internal.error.crash.CrashDetectorServiceImpl$register$2", f = "CrashDetectorService.kt", l = {}, m = "invokeSuspend")
        final class RegisterHandlerContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
            public RegisterHandlerContinuation(Continuation<? super RegisterHandlerContinuation> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            @NotNull
            public final Continuation<Unit> create(Object scope, @NotNull Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new RegisterHandlerContinuation((Continuation) completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                // Starts a new run with Unit.INSTANCE as the resume value.
                return ((RegisterHandlerContinuation) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(@NotNull Object result) {
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed resume value is rethrown here before any handler is touched.
                ResultKt.throwOnFailure(result);

                // Install the crash handler only once, keeping the previous default handler.
                CrashDetectorServiceImpl outer = CrashDetectorServiceImpl.this;
                if (outer.previousHandler == null) {
                    outer.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(outer));
                }

                return Unit.INSTANCE;
            }
        }

        // On the main dispatcher, concurrent register calls run the check-and-install one after
        // another on that one thread.
        Object result = BuildersKt.withContext(Dispatchers.getMain(), new RegisterHandlerContinuation(null), continuation);

        if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        // Completion is always reported as Unit.INSTANCE, whatever the body returned.
        return Unit.INSTANCE;
    }
}
