/*
 * For kind 0, answers by passing the stored function to d_2.b. For any other kind, it reports
 * whether the target's ad loader has finished loading.
 */
package app.task;

import com.inmobi.media.d_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.g_2;

import kotlin.jvm.functions.Function0;

public final class StateSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public StateSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        boolean loaded;
        switch (this.kind) {
            case 0:
                return d_2.b((Function0) this.target);
            default:
                if (((g_2) this.target).getAdLoader().isLoaded()) {
                    loaded = true;
                } else {
                    loaded = false;
                }
                // Returns a boxed Boolean because Function0 yields an Object.
                return Boolean.valueOf(loaded);
        }
    }
}
