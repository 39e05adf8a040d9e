/*
 * Function0 that returns the result of the static call pi_2.y() each time it is invoked.
 */
package app.task;

import com.inmobi.media.pi_2;

import kotlin.jvm.functions.Function0;

public final class NoArgSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return pi_2.y();
    }
}
