// Stand-in for AppLovin MAX: a banner view that loads at once for a unit id and shows a plain
// "Ad" text; a tap reports a click.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public final class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Loads once per call and never refreshes by itself, unlike MAX banners, which reload on a
     * timer until auto refresh is stopped.
     */
    public void loadAd() {
        MaxPlaceholder.load(MaxAdFormat.BANNER, adUnitId, listener, () -> {
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Ad");
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.LTGRAY);
            text.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(MaxPlaceholder.newAd(MaxAdFormat.BANNER, adUnitId, null));
                }
            });
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(MaxPlaceholder.newAd(MaxAdFormat.BANNER, adUnitId, null));
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
