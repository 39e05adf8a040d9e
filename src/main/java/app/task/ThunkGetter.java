/*
 * No-argument function that returns the result of Pe.i.
 */
package app.task;

import com.inmobi.media.Pe;

import kotlin.jvm.functions.Function0;

public final class ThunkGetter implements Function0 {
    @Override
    public final Object invoke() {
        return Pe.i();
    }
}
