/*
 * Supplies a value on demand. Kind 0 returns xj_2.d of the stored object. Any other kind returns a
 * boxed Boolean telling whether the stored context's smallestScreenWidthDp is at least 600; for
 * example, 720 dp gives true and 411 dp gives false.
 */
package app.task;

import com.inmobi.media.xj_2;
import com.moloco.sdk.internal.services.w_2;

import kotlin.jvm.functions.Function0;

public final class ConfigSupplier3 implements Function0 {

    public final int kind_;

    public final Object arg0;

    public ConfigSupplier3(Object arg0, int kind) {
        kind_ = kind;
        this.arg0 = arg0;
    }

    @Override
    public final Object invoke() {
        switch (kind_) {
            case 0: {
                return xj_2.d((xj_2) arg0);
            }
        }
        // true when the smallest screen width is at least 600dp
        return ((w_2) arg0).a.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
