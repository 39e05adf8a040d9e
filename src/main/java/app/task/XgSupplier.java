/*
 * Supplies a value without any target. Kind 0 returns the result of Xg.a(). Any other kind returns
 * kotlin.Unit.INSTANCE, so the call then does nothing.
 */
package app.task;

import com.inmobi.media.Xg;

public final class XgSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public XgSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Xg.a();
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
