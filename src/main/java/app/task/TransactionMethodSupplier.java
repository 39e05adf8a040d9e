/*
 * Function0 with three branches picked by the int code. Code 0 returns A3.b(), and code 1 fetches
 * an s_2 from the a_2 held by j_2.a, using t_2.a. Any other code looks up a beginTransaction
 * method by reflection.
 */
package app.task;

import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.inmobi.media.A3;

import java.lang.reflect.Method;

import core.LazyValue;

import kotlin.jvm.functions.Function0;

import sqlite.DatabaseReflection;

public final class TransactionMethodSupplier implements Function0 {
    public final int i;

    public TransactionMethodSupplier(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke() {
        switch (i) {
            case 0:
                return A3.b();
            case 1:
                return (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.s_2) ((com.moloco.sdk.internal.services.config.a_2) com.moloco.sdk.service_locator.j_2.a.getValue())
                        .b(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.s_2.class,
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.t_2.a);
            default:
                // Resolves the session's beginTransaction overload reflectively
                try {
                    // The class searched is the return type of the lazily computed session method,
                    // so that method must be resolved first; a null method makes this branch
                    // return null.
                    Method method = (Method) ((LazyValue) DatabaseReflection.sessionMethod).getValue();
                    Class<?> beginTransactionReturn = method != null ? method.getReturnType() : null;
                    if (beginTransactionReturn != null) {
                        // getDeclaredMethod needs this exact parameter list, (int,
                        // SQLiteTransactionListener, int, CancellationSignal), and only finds
                        // methods declared on that class itself, not inherited ones.
                        return beginTransactionReturn.getDeclaredMethod("beginTransaction", int.class, SQLiteTransactionListener.class, int.class, CancellationSignal.class);
                    }
                    return null;
                } catch (Throwable ignored) {
                    return null;
                }
        }
    }
}
