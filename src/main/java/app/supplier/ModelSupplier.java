package app.supplier;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.m0_2;

/**
 * Zero-argument supplier: index 0 returns the shared ConstantsHolder instance, while every other
 * index creates a new m0_2 per call, so only index 0 returns the same object each time.
 */
public final class ModelSupplier implements kotlin.jvm.functions.Function0 {

    public final int index;

    public ModelSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ConstantsHolder.INSTANCE;
            default:
                return new m0_2(new com.moloco.sdk.internal.y_2(0), 6);
        }
    }
}
