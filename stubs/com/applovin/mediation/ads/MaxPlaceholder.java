// Stand-in for AppLovin MAX: what every stand-in ad of MAX is: a placeholder that loads at once
// for a unit id (and fails with code -5001 for an empty one) and shows as a plain "Ad" screen.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxAdRevenueListener;

public final class MaxPlaceholder {
    public static final String NETWORK_NAME = "Placeholder";
    /** What a placeholder earns per show, in US dollars. */
    public static final double REVENUE = 0.001;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MaxPlaceholder() {
    }

    public static MaxAd newAd(MaxAdFormat format, String adUnitId, String placement) {
        return new MaxAd() {
            public MaxAdFormat getFormat() {
                return format;
            }

            public String getAdUnitId() {
                return adUnitId;
            }

            public String getNetworkName() {
                return NETWORK_NAME;
            }

            public String getNetworkPlacement() {
                return placement;
            }

            public double getRevenue() {
                return REVENUE;
            }

            public String getRevenuePrecision() {
                return "estimated";
            }
        };
    }

    public static MaxError newError(int code, String message) {
        return new MaxError() {
            public int getCode() {
                return code;
            }

            public String getMessage() {
                return message;
            }
        };
    }

    /** Answers a load on the main thread; returns through onLoaded whether it loaded. */
    public static void load(MaxAdFormat format, String adUnitId, MaxAdListener listener, Runnable onLoaded) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, newError(-5001, "Ad unit id is empty"));
                }
                return;
            }
            onLoaded.run();
            if (listener != null) {
                listener.onAdLoaded(newAd(format, adUnitId, null));
            }
        });
    }

    /**
     * Shows a full screen "Ad" dialog: displayed and revenue when it opens, clicked on a tap,
     * onClosing then hidden when closed.
     */
    public static void show(Activity activity, MaxAdFormat format, String adUnitId, String placement,
                            MaxAdListener listener, MaxAdRevenueListener revenueListener, Runnable onClosing) {
        MaxAd ad = newAd(format, adUnitId, placement);
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad, newError(-23, "No activity to show the ad over"));
            }
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(32f);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (onClosing != null) {
                onClosing.run();
            }
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }
}
