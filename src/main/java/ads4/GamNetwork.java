/*
 * Holds a GAM loader built from the given settings, an initialized flag that starts false, a
 * test-mode switch, and a helper for reporting a load error.
 */
package ads4;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adbase.AdResult;
import adbase.AdSession2;

import providers.VersionedItem;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GamNetwork {
    @NonNull
    public final AdSession2 logger = new AdSession2("GAMNetwork");

    @NonNull
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    @NonNull
    public final GamAdLoader loader;
    @NonNull
    public final VersionedItem adProvider;

    public final boolean testMode;

    public GamNetwork(
            @NonNull Context context,
            @NonNull VersionedItem adProvider,
            @NonNull HashMap formatCandidates,
            @Nullable String placementId,
            long timeoutMs,
            boolean testMode
    ) {
        this.adProvider = adProvider;
        this.loader = new GamAdLoader(context, adProvider, formatCandidates, placementId, timeoutMs);
        this.testMode = testMode;
    }

    /**
     * If ad is non-null, first calls setLoaded with whether its state ordinal is 4 or more,
     * ignoring exceptions; then always forwards error, which may be null, to the wrapped
     * callback's onLoadError.
     */
    public static void notifyResult(
            @NonNull GamAdCallbackBase gamCallback,
            @Nullable BaseAd ad,
            @Nullable AdResult error
    ) {
        if (ad != null) {
            try {
                ad.setLoaded(ad.state.ordinal() >= 4);
            } catch (Throwable th) {
            }
        }
        gamCallback.callback.onLoadError(error);
    }
}
