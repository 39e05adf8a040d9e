// Stand-in for Google Mobile Ads: a banner view; loading shows a plain placeholder in it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseAdView extends FrameLayout {
    @Nullable private String adUnitId;
    @Nullable private AdSize adSize;
    @Nullable private AdListener adListener;
    @Nullable private OnPaidEventListener onPaidEventListener;
    @Nullable private ResponseInfo responseInfo;
    private boolean destroyed;

    protected BaseAdView(@NonNull Context context) {
        super(context);
    }

    public void setAdUnitId(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Nullable
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(@NonNull AdSize adSize) {
        this.adSize = adSize;
    }

    @Nullable
    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(@Nullable AdListener adListener) {
        this.adListener = adListener;
    }

    @Nullable
    public AdListener getAdListener() {
        return adListener;
    }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    @Nullable
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * The request is ignored here, unlike the real SDK, which fetches a creative over the network.
     * This view shows a gray "Ad" label and at once reports loaded, impression and a paid event.
     */
    public void loadAd(@NonNull AdRequest adRequest) {
        PlaceholderAd.load(adUnitId, new PlaceholderAd.LoadResult() {
            @Override
            public void onLoaded(@NonNull ResponseInfo info) {
                if (destroyed) {
                    return;
                }
                responseInfo = info;
                showPlaceholder();
                if (adListener != null) {
                    adListener.onAdLoaded();
                    adListener.onAdImpression();
                }
                if (onPaidEventListener != null) {
                    onPaidEventListener.onPaidEvent(PlaceholderAd.newAdValue());
                }
            }

            @Override
            public void onFailed(@NonNull LoadAdError error) {
                if (!destroyed && adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.LTGRAY);
        label.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdClicked();
                adListener.onAdOpened();
            }
        });
        float density = getResources().getDisplayMetrics().density;
        AdSize size = adSize != null ? adSize : AdSize.BANNER;
        addView(label, new LayoutParams((int) (size.getWidth() * density),
                (int) (size.getHeight() * density), Gravity.CENTER));
    }

    /**
     * Pause and resume do nothing in this stub; in the real SDK they pause and resume the ad
     * view's processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        adListener = null;
        onPaidEventListener = null;
    }
}
