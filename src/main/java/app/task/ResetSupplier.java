/*
 * For kind 0, returns ko_2.a's result for the stored target. For any other kind, clears three
 * fields of a stream object.
 */
package app.task;

import com.inmobi.media.ko_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.e_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ResetSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ko_2.a((ko_2) this.target);
            default:
                e_2 stream = (e_2) this.target;
                // All three fields are set to null and Unit is returned, so callers get no value
                // from this kind.
                stream.c = null;
                stream.d = null;
                stream.e = null;
                return Unit.INSTANCE;
        }
    }
}
