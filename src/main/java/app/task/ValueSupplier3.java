/*
 * Supplies one of three values on demand, chosen by the kind given at construction. The choices
 * are the result of B5.D(), a new e_2 whose field a is set to f_2.a, or the object NamedFactory
 * creates for a fixed class name.
 */
package app.task;

import com.inmobi.media.B5;
import com.moloco.sdk.internal.services.events.e_2;
import com.moloco.sdk.internal.services.events.f_2;

import factory.NamedFactory;
import kotlin.jvm.functions.Function0;

/**
 * Supplies one of three values, selected by {@code kind_}.
 */
public final class ValueSupplier3 implements Function0 {

    public final int kind_;

    public ValueSupplier3(int kind) {kind_ = kind;}

    @Override
    public final Object invoke() {
        switch (kind_) {
            case 0: {
                return B5.D();
            }
            case 1: {
                // Each call with kind 1 returns a new instance.
                e_2 impact = new e_2();
                impact.a = f_2.a;
                return impact;
            }
        }
        // Reached by any kind other than 0 and 1.
        return NamedFactory.create("io.ktor.client.plugins.SaveBody");
    }
}
