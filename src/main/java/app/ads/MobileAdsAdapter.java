/*
 * Ad format provider backed by the Google Mobile Ads SDK. isAvailable checks that the manifest
 * declares a non-empty application ID and that the Ad Manager classes can be loaded; initialize
 * starts the SDK; createAd turns a waterfall ad unit into a banner, interstitial or rewarded
 * adapter chosen by format; getVersion reports the SDK's major, minor and micro version.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import app.ads.provider.AbstractAdFormat;
import version.SdkVersion;
import app.gam.waterfall.AdPriceSink;
import app.gam.waterfall.GamWaterfallLoader;
import waterfall.WaterfallContext;
import waterfall.WaterfallSettings;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

public final class MobileAdsAdapter extends AbstractAdFormat {
    public MobileAdsAdapter(int i, SdkVersion sdkVersion) {
        super(i, sdkVersion);
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public void initialize(@NonNull Context context) {
        MobileAds.initialize(context);
    }

    @Override
    public boolean isAvailable(@NonNull Context context) {
        boolean z;
        try {
            // 128 is PackageManager.GET_META_DATA, needed for metaData to be filled in.
            BaseBundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            // A missing meta-data bundle or an absent or empty application ID means the SDK can't
            // be used.
            if (metaData == null || TextUtils.isEmpty(metaData.getString("com.google.android.gms.ads.APPLICATION_ID"))) {
                z = false;
            } else {
                z = true;
            }
        } catch (Exception unused) {
            // Any failure to read the application info, such as the package not being found, also
            // counts as unavailable.
            z = false;
        }
        if (!z) {
            return false;
        }
        // Touches the Ad Manager classes to check that they are present
        try {
            int i = AdManagerAdView.a;
            return true;
        } catch (Throwable unused2) {
            // Throwable rather than Exception is caught because a missing class shows up as a
            // NoClassDefFoundError, which is an Error.
            return false;
        }
    }

    @Override
    @Nullable
    public AdPriceSink createAd(@NonNull WaterfallContext waterfallContext, @NonNull WaterfallSettings settings, @NonNull AdsFormat adsFormat, @NonNull Waterfall.Configuration.AdUnit adUnit, @NonNull GamWaterfallLoader.RequestCallback requestCallback) {
        switch (adsFormat) {
            case Banner:
            case Banner_320x50:
                // Both generic Banner and Banner_320x50 use the standard 320x50 size; 728x90 maps
                // to LEADERBOARD and 300x250 to MEDIUM_RECTANGLE.
                return new BannerAdapter(waterfallContext, settings, adsFormat, adUnit, requestCallback, AdSize.BANNER);
            case Banner_728x90:
                return new BannerAdapter(waterfallContext, settings, adsFormat, adUnit, requestCallback, AdSize.LEADERBOARD);
            case Banner_300x250:
                return new BannerAdapter(waterfallContext, settings, adsFormat, adUnit, requestCallback, AdSize.MEDIUM_RECTANGLE);
            case Interstitial:
            case InterstitialStatic:
            case InterstitialVideo:
                return new InterstitialAdapter(waterfallContext, settings, adsFormat, adUnit, requestCallback);
            case Rewarded:
            case RewardedStatic:
            case RewardedVideo:
                return new RewardedAdapter(waterfallContext, settings, adsFormat, adUnit, requestCallback);
            // Formats without a case get no ad object from this provider.
            default:
                return null;
        }
    }

    @Override
    @Nullable
    public SdkVersion getVersion() {
        VersionInfo version = MobileAds.getVersion();
        return new SdkVersion(version.getMajorVersion(), version.getMinorVersion(), version.getMicroVersion());
    }
}
