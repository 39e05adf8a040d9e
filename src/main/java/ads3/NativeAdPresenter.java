/*
 * Renders the presenter's held native ad into a container using a template layout. showAd checks
 * AdDirector policy for the native or full-screen native type, then requires a held ad. It records
 * the scene and request id on the holder and attaches a paid-event listener. It then inflates the
 * template into a NativeAdView, binds media, icon, headline, body and call-to-action, and replaces
 * the container's contents. destroy releases the ad and removes this presenter from whichever
 * PresenterRegistry list matches fullScreen. ad, requestId, holder and fullScreen are inherited
 * from AdPresenter.
 */
package ads3;

import android.app.Application;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import wdownloader.webpage.picture.saver.video.downloader.R;

import ads5.AdManager;
import ads5.NativeTemplate;
import ads5.PresenterRegistry;
import ads.interstitial.AdDirector;
import adtypes.AdInfo2;
import adtypes.AdType;
import app.log.Logger2;

public final class NativeAdPresenter extends AdManager.AdPresenter<NativeAd, Void, NativeAdProvider.AdInfoListener> {
    public static final Logger2 logger = new Logger2("AdmobNativeAdPresenter");
    public final AdManager adManager;

    public NativeAdPresenter() {
        this.adManager = AdManager.getInstance();
    }

    @Override
    public boolean isReady() {
        // Readiness here is only a held ad, with no age check.
        return this.ad != null;
    }

    @Override
    public void showAd(@NonNull ViewGroup adContainer, @NonNull NativeTemplate nativeTemplate,
                       @NonNull String scene, AdManager.NativeCallback callback) {
        if (!AdDirector.shouldShowAd(
                (Application) (adManager.lifecycle.application),
                fullScreen ? AdType.FullScreenNative : AdType.Native,
                scene)) {
            logger.debug("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        if (!isReady()) {
            logger.error("Native Ad is not ready, fail to show", null);
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        NativeAd nativeAd = this.ad;
        String requestId = this.requestId;
        ((NativeAdProvider.AdInfoListener) (this.holder)).adInfo = new AdInfo2(scene, requestId);
        // The arguments follow the field order that ConsentAndPaidListener.onPaidEvent casts back:
        // presenter, container, ad, scene, request id.
        nativeAd.setOnPaidEventListener(new ConsentAndPaidListener(this, adContainer, nativeAd, scene, requestId));
        final LayoutInflater inflater = LayoutInflater.from(adContainer.getContext());
        NativeAdView nativeAdView = new NativeAdView(adContainer.getContext());
        // With a non-null root, inflate attaches the template to nativeAdView and returns that
        // root, so the lookups below search the whole template.
        View adLayout = inflater.inflate(nativeTemplate.layoutRes, nativeAdView);

        ViewGroup mediaContainer = adLayout.findViewById(R.id.v_mediaViewContainer);
        // A media view is added only when the template has a media container.
        if (mediaContainer != null) {
            MediaView mediaView = new MediaView(adContainer.getContext());
            mediaContainer.addView(mediaView);
            nativeAdView.setMediaView(mediaView);
        }

        NativeAd.Image icon = nativeAd.getIcon();
        // The icon is bound only when the ad has one; the template must then contain iv_icon.
        if (icon != null) {
            ImageView iconView = adLayout.findViewById(R.id.iv_icon);
            iconView.setImageDrawable(icon.getDrawable());
            nativeAdView.setIconView(iconView);
        }

        // The title, body and button views are used without null checks, so every template needs
        // them.
        TextView headlineView = adLayout.findViewById(R.id.tv_title);
        headlineView.setText(nativeAd.getHeadline());
        nativeAdView.setHeadlineView(headlineView);

        TextView bodyView = adLayout.findViewById(R.id.tv_body);
        String bodyContent = nativeAd.getBody() == null ? "" : nativeAd.getBody();
        // Without a body, fall back to rating, price and store
        if (TextUtils.isEmpty(bodyContent)) {
            // Example: with no body, rating 4.5, price "Free" and store "Store", the text becomes
            // "⭐ 4.5 Free Store". Ratings of 4.0 or lower are left out.
            if (nativeAd.getStarRating() != null
                    && nativeAd.getStarRating() > 4.) {
                bodyContent += "\u2b50 " + nativeAd.getStarRating()
                        + " ";
            }
            if (!TextUtils.isEmpty(nativeAd.getPrice())) {
                bodyContent += new StringBuilder().append(nativeAd.getPrice()).append(" ").toString();
            }
            if (!TextUtils.isEmpty(nativeAd.getStore())) {
                bodyContent += nativeAd.getStore();
            }
        }
        bodyView.setText(bodyContent);
        nativeAdView.setBodyView(bodyView);

        Button callToActionButton = adLayout.findViewById(R.id.btn_cta);
        callToActionButton.setText(nativeAd.getCallToAction());
        nativeAdView.setCallToActionView(callToActionButton);

        // The ad is attached after its asset views are registered on the NativeAdView.
        nativeAdView.setNativeAd(nativeAd);

        // Any previous ad view is removed first, so the container holds one ad at a time.
        adContainer.removeAllViews();
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        // The new view copies the container's own width and height.
        adContainer.addView(nativeAdView, new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));

        if (callback != null) {
            callback.onAdShowed();
        }
    }

    @Override
    public void destroy() {
        final NativeAd nativeAd = super.ad;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The presenter is removed from the registry list that matches its fullScreen flag.
        if (super.fullScreen) {
            PresenterRegistry.instance().fullScreenPresenters.remove(this);
        } else {
            PresenterRegistry.instance().nativePresenters.remove(this);
        }
    }
}
