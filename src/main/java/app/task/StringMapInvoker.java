/*
 * Function2 that casts its two arguments to a String and a Map and returns pi_2.a applied to them.
 */
package app.task;

import com.inmobi.media.pi_2;

import kotlin.jvm.functions.Function2;

import java.util.Map;

public final class StringMapInvoker implements Function2 {
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        return pi_2.a((String) arg1, (Map) arg2);
    }
}
