/*
 * Function1 that casts its argument to pi_2 and returns v7_2.a applied to it.
 */
package app.task;

import com.inmobi.media.pi_2;
import com.inmobi.media.v7_2;

import kotlin.jvm.functions.Function1;

public final class ResponseMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return v7_2.a((pi_2) obj);
    }
}
