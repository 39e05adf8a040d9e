/*
 * Connects the Google Mobile Ads SDK to the waterfall loader: it reports the SDK version, starts
 * the SDK, says whether the app is set up for it, and builds the loader object for a requested ad
 * format. isAvailable needs two things: an application id in the manifest meta-data and the Ad
 * Manager classes at runtime. createAd then picks a banner size or a full-screen loader from the
 * format. It returns null for formats it cannot serve.
 */
package ads.async;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.provider.AbstractAdFormat;
import app.gam.waterfall.AdPriceSink;
import app.gam.waterfall.AdUnitContext;
import app.gam.waterfall.GamWaterfallLoader;
import app.gam.waterfall.VideoDownloader;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import mediation.SdkVersion;

public final class AdMobAdapter2 extends AbstractAdFormat {
    @Override
    @Nullable
    public final SdkVersion getVersion() {
        VersionInfo version = MobileAds.getVersion();
        return new SdkVersion(version.getMajorVersion(), version.getMinorVersion(), version.getMicroVersion());
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public final void initialize(@NonNull Context context) {
        MobileAds.initialize(context);
    }

    @Override
    public final boolean isAvailable(@NonNull Context context) {
        boolean available;
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it metaData comes back null. A
            // missing package or any other exception counts as unavailable.
            BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            // An absent or empty APPLICATION_ID value also means unavailable.
            available = bundle != null ? !TextUtils.isEmpty(bundle.getString("com.google.android.gms.ads.APPLICATION_ID")) : false;
        } catch (Exception unused) {
            available = false;
        }
        if (!available) {
            return false;
        }
        // Touching an Ad Manager class checks that the ads SDK is present
        try {
            int i = AdManagerAdView.a;
        } catch (Throwable unused2) {
            // Throwable is caught rather than Exception, so a missing-class error such as
            // NoClassDefFoundError is reported as unavailable instead of crashing.
            available = false;
        }
        return available;
    }

    public AdMobAdapter2(int i, SdkVersion sdkVersion) {
        super(i, sdkVersion);
    }

    @Override
    @Nullable
    public final AdPriceSink createAd(@NonNull VideoDownloader videoDownloader, @NonNull AdUnitContext adUnitContext, @NonNull AdsFormat adsFormat, @NonNull Waterfall.Configuration.AdUnit adUnit, @NonNull GamWaterfallLoader.RequestCallback requestCallback) {
        switch (adsFormat) {
            // Plain Banner is served at the standard 320x50 size, the same as Banner_320x50.
            case Banner:
            case Banner_320x50:
                return new AdMobBanner(videoDownloader, adUnitContext, adsFormat, adUnit, requestCallback, AdSize.BANNER);
            case Banner_300x250:
                return new AdMobBanner(videoDownloader, adUnitContext, adsFormat, adUnit, requestCallback, AdSize.MEDIUM_RECTANGLE);
            case Banner_728x90:
                return new AdMobBanner(videoDownloader, adUnitContext, adsFormat, adUnit, requestCallback, AdSize.LEADERBOARD);
            // All three interstitial variants share one loader class, as do the three rewarded
            // variants below.
            case Interstitial:
            case InterstitialVideo:
            case InterstitialStatic:
                return new AdCallbacks(videoDownloader, adUnitContext, adsFormat, adUnit, requestCallback);
            case Rewarded:
            case RewardedVideo:
            case RewardedStatic:
                return new AdLifecycleListener(videoDownloader, adUnitContext, adsFormat, adUnit, requestCallback);
            // Null tells the caller that this network has no ad object for the format.
            default:
                return null;
        }
    }
}
