/*
 * Zero-argument supplier: index 0 returns the shared VideoDownloader instance, and any other index
 * builds a fresh d_2 from the value of c0_2.a on each call.
 */
package app.supplier;

public final class IndexedSupplier implements kotlin.jvm.functions.Function0 {

    public final int index;

    public IndexedSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return VideoDownloader.INSTANCE;
            default:
                return new com.moloco.sdk.internal.ortb.d_2((ServiceConfig) com.moloco.sdk.internal.c0_2.a.getValue());
        }
    }
}
