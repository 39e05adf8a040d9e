package com.welvelix.common.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.log.Logger2;
import app.util.AppUtils;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThWebView;

import wdownloader.webpage.picture.saver.video.downloader.R;

@SuppressLint({ "SetJavaScriptEnabled" })
public class MarketUrlRedirectActivity extends BaseActivity {

    public static final Logger2 LOG = new Logger2(Logger2.decrypt(""));

    public final Handler handler = new Handler();
    public String originalUrl;
    public boolean jumpToPlayStoreDefault;
    public ThWebView webView;
    public Runnable pendingTimeoutTask;

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 25 and below the override configuration is dropped, and super is only called on
        // newer versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
            return;
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    public final MarketRedirectClient webViewClient = new MarketRedirectClient();

    @Override
    public final void finish() {
        // Removing the queued timeout here keeps it from calling onReceivedError, and so starting
        // another activity, after this one has finished.
        Runnable pendingTimeoutTask = this.pendingTimeoutTask;
        if (pendingTimeoutTask != null) {
            handler.removeCallbacks(pendingTimeoutTask);
        }
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView stays GONE, so only the dialog is visible while the redirects load.
        webView = new ThWebView(this);
        webView.setVisibility(View.GONE);
        setContentView(webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setWebViewClient(webViewClient);

        // Without a URL the activity finishes and returns before the dialog is created.
        originalUrl = getIntent().getStringExtra("OriginalUrl");
        if (originalUrl != null) {
            webView.loadUrl(originalUrl);
        } else {
            finish();
            return;
        }

        String appName = getIntent().getStringExtra("AppName");
        // A missing extra counts as true, so the Play Store package is preferred by default.
        jumpToPlayStoreDefault = getIntent().getBooleanExtra("JumpPlayStoreDefault", true);

        UrlRedirectingDialogFragment redirectingDialogFragment = new UrlRedirectingDialogFragment();
        Bundle argument = new Bundle();
        argument.putString("appName", appName);
        redirectingDialogFragment.setArguments(argument);

        redirectingDialogFragment.showSafely(this, "UrlRedirectingDialogFragment");
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    // Its dismissal is tied to the host activity's lifetime: dismissing the dialog, for example by
    // cancelling it, finishes the activity and stops the redirect.
    public static class UrlRedirectingDialogFragment extends ThinkDialogFragment.HostDialogFragment<MarketUrlRedirectActivity> {
        public View iconView;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View contentView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.dialog_market_url_redirect, null);
            // Kept as a field because onStart and onStop animate this view; onCreateDialog runs
            // before onStart, so it is set by then.
            iconView = contentView.findViewById(R.id.iv_icon);

            String appName = getArguments().getString("appName");
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            if (!TextUtils.isEmpty(appName)) {
                builder.title = getArguments().getString("appName");
            } else {
                builder.titleStyle = 4;
            }
            builder.contentView = contentView;
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final void onStart() {
            super.onStart();
            // The animation starts in onStart and is cleared in onStop, so it loops, reversing
            // each time, only while the dialog is visible.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.breath);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            iconView.startAnimation(animation);
        }

        @Override
        public final void onStop() {
            iconView.clearAnimation();
            super.onStop();
        }
    }

    private class MarketRedirectClient extends ThWebView.BaseWebViewClient {

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            LOG.verbose("onPageStarted, url=" + url);
            Activity activity = MarketUrlRedirectActivity.this;

            Handler handler = MarketUrlRedirectActivity.this.handler;
            // Each page start cancels the previous timeout, so the limit applies to each page in
            // the chain, not to the whole chain; three redirects of three seconds each never time
            // out.
            if (pendingTimeoutTask != null) {
                handler.removeCallbacks(pendingTimeoutTask);
                pendingTimeoutTask = null;
            }

            // A null or empty URL never matches, so it only re-arms the timeout.
            if (!TextUtils.isEmpty(url) && (url.startsWith("market://details") ||
                    url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent is pinned to the Play Store only when that package is installed and
                // the caller allowed it; otherwise the system picks a handler.
                if (AppUtils.isPackageInstalled(activity, "com.android.vending") &&
                        jumpToPlayStoreDefault) {
                    intent.setPackage("com.android.vending");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e1) {
                        LOG.error("Exception when open url with Global", e1);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e2) {
                            LOG.error("Exception when open url", e2);
                        }
                    }
                } else {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LOG.error("Exception when open url", e);
                    }
                }
                // Loading stops and the activity finishes whether or not an activity was started.
                view.stopLoading();
                finish();
            } else {
                // A page that does not go on to the store in time is handled like a load error.
                pendingTimeoutTask = () -> onReceivedError(view, 0, "timeout", url);
                handler.postDelayed(pendingTimeoutTask, 4 * 1000);
            }
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // A timeout calls this with error code 0, so it never takes the early return below and
            // always opens the original URL.
            LOG.error("==> onReceivedError, url: " + failingUrl +
                    ", description: " + description + ", errorCode: " + errorCode, null);
            // -10 is the unsupported scheme error, expected for market:// links
            if (errorCode == -10 && failingUrl.startsWith("market://")) {
                return;
            }

            Activity activity = MarketUrlRedirectActivity.this;
            // The fallback opens the original URL from the intent, not the failing URL, so the
            // user gets the starting link in an outside app.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(originalUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                LOG.error("Exception when open url", e2);
            }

            view.stopLoading();
            // When the timeout itself called this method, removing it again does no harm.
            if (pendingTimeoutTask != null) {
                handler.removeCallbacks(pendingTimeoutTask);
            }
            finish();
        }
    }
}
