// Stand-in for Google Mobile Ads: what every stand-in ad of this package is: a plain placeholder
// that loads at once for a unit id, shows as a plain screen and reports the events of a real ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

public final class PlaceholderAd {
    public static final String ADAPTER_CLASS_NAME = "com.google.ads.mediation.admob.AdMobAdapter";
    public static final String AD_SOURCE_NAME = "Placeholder";
    public static final String AD_SOURCE_ID = "0";
    /** What a placeholder earns per paid event: 0.001 of the currency. */
    public static final long VALUE_MICROS = 1000L;
    public static final String CURRENCY_CODE = "USD";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface LoadResult {
        void onLoaded(@NonNull ResponseInfo responseInfo);

        void onFailed(@NonNull LoadAdError error);
    }

    private PlaceholderAd() {
    }

    public static void post(@NonNull Runnable task) {
        MAIN.post(task);
    }

    @NonNull
    public static ResponseInfo newResponseInfo(@NonNull String adUnitId) {
        AdapterResponseInfo adapter = new AdapterResponseInfo(ADAPTER_CLASS_NAME, AD_SOURCE_NAME,
                AD_SOURCE_ID, adUnitId, adUnitId, 0L);
        return new ResponseInfo(UUID.randomUUID().toString(), adapter, new Bundle());
    }

    @NonNull
    public static AdValue newAdValue() {
        return new AdValue(AdValue.PRECISION_ESTIMATED, CURRENCY_CODE, VALUE_MICROS);
    }

    /** Answers a load on the main thread: loaded for a unit id, failed when it is empty. */
    public static void load(@Nullable String adUnitId, @NonNull LoadResult result) {
        // Posting delays the answer to a later turn of the main thread, so it never arrives inside
        // the load call. No network is used, so a unit id that is not empty always loads here.
        post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                result.onFailed(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                        "Ad unit id is empty", "com.google.android.gms.ads", null, null));
            } else {
                result.onLoaded(newResponseInfo(adUnitId));
            }
        });
    }

    /** A full-screen ad shows once: a second show fails through its callback, and is refused. */
    public static boolean refuseSecondShow(boolean shown, @Nullable FullScreenContentCallback callback) {
        if (shown && callback != null) {
            callback.onAdFailedToShowFullScreenContent(
                    new AdError(1, "The ad has already been shown", "com.google.android.gms.ads"));
        }
        return shown;
    }

    /**
     * Shows a full-screen placeholder over the activity. It reports shown, impression and a paid
     * event when it opens, a click when tapped, and dismissed when closed; onClosing runs just
     * before dismissed (a rewarded ad reports its reward there).
     */
    public static void showFullScreen(@Nullable Activity activity, @NonNull String adUnitId,
                                      @Nullable FullScreenContentCallback callback,
                                      @Nullable OnPaidEventListener paidListener,
                                      @Nullable Runnable onClosing) {
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR,
                        "No activity to show the ad in", "com.google.android.gms.ads"));
            }
            return;
        }
        // The real SDK shows full-screen ads in an activity of its own; this stub shows a
        // full-screen dialog over the caller's activity instead.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        TextView label = new TextView(activity);
        label.setText("Ad\n" + adUnitId);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(v -> {
            if (callback != null) {
                callback.onAdClicked();
            }
        });
        root.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("\u2715");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setOnShowListener(d -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (paidListener != null) {
                paidListener.onPaidEvent(newAdValue());
            }
        });
        dialog.setOnDismissListener(d -> {
            if (onClosing != null) {
                onClosing.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
    }
}
