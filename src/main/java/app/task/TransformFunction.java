/*
 * Stateless Function1 that casts its argument to xi and returns pi_2.b applied to it.
 */
package app.task;

import com.inmobi.media.pi_2;
import com.inmobi.media.xi;
import kotlin.jvm.functions.Function1;

public final class TransformFunction implements Function1 {

    public TransformFunction() {}

    @Override
    public final Object invoke(Object arg) {
        return pi_2.b((xi)arg);
    }
}
