/*
 * Function1 that casts its argument to a String and returns Ug.b of it.
 */
package app.task;

import com.inmobi.media.Ug;

import kotlin.jvm.functions.Function1;

public final class StringMapper implements Function1 {
    @Override
    public final Object invoke(Object arg1) {
        return Ug.b((String) arg1);
    }
}
