package app.task;

import com.inmobi.media.Gb;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity;

import core.NoResult;

import functions.ClickAction;

public final class PageSupplier implements ClickAction {
    public final int kind;

    public PageSupplier(int i) {
        this.kind = i;
    }

    @Override // functions.ClickAction
    public final Object invoke() {
        // Kind 0 returns Gb.a(); any other kind runs StaticAdActivity.f if it is set and returns
        // NoResult either way.
        switch (this.kind) {
            case 0:
                return Gb.a();
            default:
                // Reading the static field once keeps the null check and the call on the same
                // instance.
                ClickAction<NoResult> clickAction = StaticAdActivity.f;
                if (clickAction != null) {
                    clickAction.invoke();
                }
                return NoResult.INSTANCE;
        }
    }
}
