/*
 * Pairs an ad type number with a layout resource id, and builds either an inflated View or a
 * NativeTemplate from that same layout id.
 */
package ads.interstitial;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import ads5.NativeTemplate;

public final class AdViewConfig {
    public final int adType;
    public final int layoutId;

    public AdViewConfig(int adType, int layoutId) {
        this.adType = adType;
        this.layoutId = layoutId;
    }

    @Nullable
    public final View inflateView(Context context) {
        // A null parent means the inflated view is returned unattached and without parent layout
        // params.
        return View.inflate(context, layoutId, null);
    }

    public final NativeTemplate createViewModel() {
        return new NativeTemplate(this.layoutId);
    }

}
