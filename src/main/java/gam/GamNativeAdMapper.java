/*
 * Holds the assets of one Ad Manager native ad for the mediation layer: each setter stores one
 * asset in a public field, and LoadCallback.onSuccess takes the whole mapper. ImageWrapper lets
 * new-style NativeAd.Image objects stand where the older formats image type is needed, as in icon
 * and images, by forwarding every getter. AdConfiguration carries the request's context.
 */
package gam;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

/**
 * Hands a native ad loaded from Ad Manager to the mediation layer: the ad's assets, copied over
 * when it loads.
 */
public final class GamNativeAdMapper {
    public final AdConfiguration adConfiguration;
    public final LoadCallback loadCallback;
    public NativeAd nativeAd;
    public AdChoicesView adChoicesView;
    /** What the mediation layer returned when told of the load; later ad events go to it. */
    public Object adCallback;

    public String headline;
    public String body;
    public String callToAction;
    public com.google.android.gms.ads.formats.NativeAd.Image icon;
    /**
     * Old-style images, so new-style ones must be wrapped in ImageWrapper before they are stored
     * here or in icon.
     */
    public List<com.google.android.gms.ads.formats.NativeAd.Image> images;
    /**
     * A boxed Double that stays null until setStarRating is called.
     */
    public Double starRating;
    public String store;
    public String advertiser;
    public String price;
    public View adChoicesContent;
    /**
     * Stays false until setOverrideClickHandling sets it.
     */
    public boolean overrideClickHandling;

    public GamNativeAdMapper(AdConfiguration adConfiguration, LoadCallback loadCallback) {
        this.adConfiguration = adConfiguration;
        this.loadCallback = loadCallback;
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public final void setIcon(com.google.android.gms.ads.formats.NativeAd.Image icon) {
        this.icon = icon;
    }

    public final void setImages(List<com.google.android.gms.ads.formats.NativeAd.Image> images) {
        this.images = images;
    }

    public final void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public final void setStore(String store) {
        this.store = store;
    }

    public final void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setAdChoicesContent(View adChoicesContent) {
        this.adChoicesContent = adChoicesContent;
    }

    public final void setOverrideClickHandling(boolean overrideClickHandling) {
        this.overrideClickHandling = overrideClickHandling;
    }

    /** The request the ad is loaded for. */
    public static final class AdConfiguration {
        public final Context context;

        public AdConfiguration(Context context) {
            this.context = context;
        }

        /**
         * Returns the context given to the constructor.
         */
        public final Context getContext() {
            return this.context;
        }
    }

    /** Told when the ad has loaded; returns what later ad events go to. */
    public interface LoadCallback {
        Object onSuccess(GamNativeAdMapper mapper);
    }

    /** A new-style native ad image as the older image type. */
    public static final class ImageWrapper extends com.google.android.gms.ads.formats.NativeAd.Image {
        /**
         * Held, not copied, so the wrapper reports the wrapped image's drawable, URI and scale as
         * they are at each call.
         */
        public final NativeAd.Image image;

        public ImageWrapper(NativeAd.Image image) {
            this.image = image;
        }

        @Override
        public Drawable getDrawable() {
            return this.image.getDrawable();
        }

        @Override
        public Uri getUri() {
            return this.image.getUri();
        }

        @Override
        public double getScale() {
            return this.image.getScale();
        }
    }
}
