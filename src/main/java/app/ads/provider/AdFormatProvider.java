package app.ads.provider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import app.gam.waterfall.AdPriceSink;
import app.gam.waterfall.GamWaterfallLoader;
import app.gam.waterfall.WaterfallContext;
import app.gam.waterfall.WaterfallDownloader;

import versions.SdkVersion;

/**
 * Descriptor and factory contract for an ad format provider: availability,
 * SDK version and creation of {@link AdPriceSink} instances.
 */
public interface AdFormatProvider {
    /**
     * @return the ad type of this provider
     */
    int getAdType();

    /**
     * Returns the minimum SDK version required for this format.
     *
     * @return minimum required version
     */
    @NonNull
    SdkVersion getMinVersion();
    /**
     * @param context context to check against
     * @return {@code true} if this provider can be used
     */
    boolean isAvailable(@NonNull Context context);

    /**
     * Returns the currently loaded version of the underlying SDK, or
     * {@code null} if it cannot be determined.
     *
     * @return current SDK version, or {@code null}
     * @throws Throwable if the version cannot be read
     */
    @Nullable
    SdkVersion getVersion() throws Throwable;

    /**
     * Performs initialisation of the underlying SDK.
     *
     * @param context context used for initialisation
     * @throws Throwable if initialisation fails
     */
    void initialize(@NonNull Context context) throws Throwable;

    /**
     * Creates a new {@link AdPriceSink} for the given ad unit.
     *
     * @param downloader waterfall downloader
     * @param ctx        waterfall context
     * @param format     ad format
     * @param adUnit     placement identifiers, sizes, and metadata
     * @param callback   receives the load result
     * @return a new {@link AdPriceSink}, or {@code null}
     */
    @Nullable
    AdPriceSink createAd(@NonNull WaterfallDownloader downloader, @NonNull WaterfallContext ctx, @NonNull AdsFormat format, @NonNull Waterfall.Configuration.AdUnit adUnit, @NonNull GamWaterfallLoader.RequestCallback callback);
}
