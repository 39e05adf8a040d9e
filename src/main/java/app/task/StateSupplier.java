package app.task;

import com.inmobi.media.d_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.g_2;

import functions.ClickAction;

/**
 * Kind 0 delegates with the target cast to a ClickAction. Any other kind reports, as a Boolean,
 * whether the target's ad loader has loaded.
 */
public final class StateSupplier implements ClickAction {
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
                return d_2.b((ClickAction) this.target);
            default:
                if (((g_2) this.target).getAdLoader().isLoaded()) {
                    loaded = true;
                } else {
                    loaded = false;
                }
                return Boolean.valueOf(loaded);
        }
    }
}
