/*
 * One-argument Kotlin function that casts its input to J2 and returns A3.a's result for it.
 */
package app.task;

import com.inmobi.media.A3;
import com.inmobi.media.J2;

import kotlin.jvm.functions.Function1;

public final class AdResponseMapper implements Function1 {
    public AdResponseMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return A3.a((J2) obj);
    }
}
