/*
 * Kotlin Function0 whose result depends on the kind. Kind 0 returns a static helper's value for
 * the target; any other kind runs two calls on the companion object and returns Unit.
 */
package app.task;

import com.inmobi.media.xj_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.a_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CompanionRenderSupplier implements Function0 {

    public final int kind;
    public final Object target;

    public CompanionRenderSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return xj_2.f((xj_2)this.target);
            }
            default: {
                c_2 companion = (c_2)this.target;
                // The companion's j field first receives its i value, then j(...) is called with a
                // constant from a_2, in that order.
                companion.j.a(companion.i);
                companion.j(a_2.a_3.a);
                return Unit.INSTANCE;
            }
        }
    }
}
