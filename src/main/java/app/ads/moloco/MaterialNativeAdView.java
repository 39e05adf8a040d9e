/*
 * A FrameLayout holding a reference to a Moloco native ad. The constructor sets only the context,
 * so nativeAd stays null until it is set from outside.
 */
package app.ads.moloco;

import android.content.Context;
import android.widget.FrameLayout;

import com.moloco.sdk.publisher.NativeAd;

/**
 * A Moloco native ad shown in the app's own layout; a tap on it is handed to the ad it holds.
 */
public class MaterialNativeAdView extends FrameLayout {
    /** The ad shown; null until one is loaded. */
    public NativeAd nativeAd;

    public MaterialNativeAdView(Context context) {
        super(context);
    }
}
