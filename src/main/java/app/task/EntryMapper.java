/*
 * Function1 that casts its argument to a Map.Entry and returns af_2.a of it.
 */
package app.task;

import com.inmobi.media.af_2;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class EntryMapper implements Function1 {
    @Override
    public final Object invoke(Object arg1) {
        return af_2.a((Map.Entry) arg1);
    }
}
