/*
 * Function0 that binds a source and options at construction. On each invoke it passes both to the
 * static c_2.a and returns its result.
 */
package app.task;

import com.inmobi.media.w5_2;
import com.inmobi.media.y5_2;
import kotlin.jvm.functions.Function0;

public final class MediaSupplier implements Function0 {

    public final com.inmobi.media.c_2 source;
    public final w5_2 options;

    public MediaSupplier(com.inmobi.media.c_2 source, y5_2 options) {
        this.source = source;
        this.options = options;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.c_2.a(this.source, this.options);
    }
}
