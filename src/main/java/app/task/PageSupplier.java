package app.task;

import com.inmobi.media.Gb;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class PageSupplier implements Function0 {
    public final int kind;

    public PageSupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 returns Gb.a(); any other kind runs StaticAdActivity.f if it is set and returns
        // Unit either way.
        switch (this.kind) {
            case 0:
                return Gb.a();
            default:
                // Reading the static field once keeps the null check and the call on the same
                // instance.
                Function0<Unit> clickAction = StaticAdActivity.f;
                if (clickAction != null) {
                    clickAction.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
