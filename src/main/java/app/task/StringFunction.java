/*
 * Casts its argument to String, passes it to Ug.a and returns the result.
 */
package app.task;

import com.inmobi.media.Ug;

import kotlin.jvm.functions.Function1;

public final class StringFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return Ug.a((String) obj);
    }
}
