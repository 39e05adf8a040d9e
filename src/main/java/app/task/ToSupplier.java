/*
 * No-argument function that returns the result of To.a.
 */
package app.task;

import com.inmobi.media.To;

import kotlin.jvm.functions.Function0;

public final class ToSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return To.a();
    }
}
