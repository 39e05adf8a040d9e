/*
 * Function1 that casts its argument to xi and returns pi_2.c of it.
 */
package app.task;

import com.inmobi.media.pi_2;
import com.inmobi.media.xi;

import kotlin.jvm.functions.Function1;

public final class ObjectMapper implements Function1 {
    @Override
    public final Object invoke(Object arg1) {
        return pi_2.c((xi) arg1);
    }
}
