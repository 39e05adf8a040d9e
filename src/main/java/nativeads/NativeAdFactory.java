/*
 * Builds a fresh AdViewConfig on every call, pairing a type constant with a layout resource. All
 * three use the same layout resource, so callers tell them apart only by the type.
 */
package nativeads;

import ads.interstitial.AdViewConfig;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The layouts native ads are shown in: a large one for wide screens, a small one for narrow
 * screens and dialogs, and one for the rows of a list. Each gives its placeholder view and the
 * template the ad is rendered into.
 */
public final class NativeAdFactory {

    /**
     * Type codes 1 to 3, passed as the first argument of AdViewConfig.
     */
    public static final int TYPE_LIST = 1;
    public static final int TYPE_SMALL = 2;
    public static final int TYPE_LARGE = 3;

    private NativeAdFactory() {
    }

    public static AdViewConfig largeLayout() {
        return new AdViewConfig(TYPE_LARGE, R.layout.view_ads_native_7);
    }

    public static AdViewConfig smallLayout() {
        return new AdViewConfig(TYPE_SMALL, R.layout.view_ads_native_7);
    }

    public static AdViewConfig listLayout() {
        return new AdViewConfig(TYPE_LIST, R.layout.view_ads_native_7);
    }
}
