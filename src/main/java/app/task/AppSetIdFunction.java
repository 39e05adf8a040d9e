/*
 * Adapts a one-argument function call: the argument is cast to AppSetIdInfo and B1.a's result is
 * returned.
 */
package app.task;

import com.google.android.gms.appset.AppSetIdInfo;
import com.inmobi.media.B1;

import kotlin.jvm.functions.Function1;

public final class AppSetIdFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return B1.a((AppSetIdInfo) obj);
    }
}
