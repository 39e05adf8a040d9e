/*
 * Function0 that returns Tc.a() for kind 0 and the fixed log text "Callback - onLoaded" for every
 * other kind.
 */
package app.task;

import com.inmobi.media.Tc;
import kotlin.jvm.functions.Function0;

public final class LoadCallbackSupplier implements Function0 {

    public final int kind;

    public LoadCallbackSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return this.kind == 0 ? Tc.a() : "Callback - onLoaded";
    }
}
