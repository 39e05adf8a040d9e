/*
 * Maps its argument through Xf.a. Any argument that is not a WeakReference fails the cast with
 * ClassCastException.
 */
package app.task;

import com.inmobi.media.Xf;

import java.lang.ref.WeakReference;

public final class WeakReferenceFunction implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object obj) {
        return Xf.a((WeakReference) obj);
    }
}
