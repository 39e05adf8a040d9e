/*
 * Launch screen built on the app-open landing base class, which supplies the placement and the
 * show rule for the app-open ad. It also records a deep-link analytics event, holds first use
 * behind accepting the privacy policy, and then starts MainActivity. onCreate and onNewIntent read
 * the same four extras and clear the notification that opened the screen; startMainActivity
 * forwards those values and finishes. goToNextAction picks the path: without acceptance it shows
 * the policy text and a continue button; with acceptance it either goes through an interstitial or
 * starts MainActivity, after at least two seconds since creation unless an app-open ad has shown.
 */
package com.drasavik.main.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.TaggedObjectRunnable;
import com.velvotra.director.BaseAppOpenLandingActivity;
import com.applovin.impl.bb_2;
import com.ironsource.adqualitysdk.sdk.R;

import app.log.Logger2;
import java.util.HashMap;

import app.ui.listeners2.AcceptPrivacyClickListener;
import app.ui.listeners2.PrivacyPolicySpan;
import analytics.AnalyticsTracker;
import ads5.AdManager;
import ads.interstitial.InterstitialAdController;
import app.download.ui.InterstitialShowCallback;
import adtypes.AdType;
import deeplink.AceLinkHandler;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigManager2;
import permission.PermissionRequester;
import app.support.ConfigPrefs;
import notification.DownloadNotifier;
import app.mvp.Presenter;

public class LandingActivity extends BaseAppOpenLandingActivity<Presenter> {
    public static final Logger2 LOG = Logger2.forClass(LandingActivity.class);

    /**
     * -1 means no task. The failed-download notification id is this value plus 2000.
     */
    public long downloadTaskId = -1L;
    public Button continueButton;
    public TextView messageText;
    public ProgressBar progressBar;

    public String fromSource;
    public String detectUrl;
    public String recommendUrl;

    public CountDownTimer countDownTimer = null;
    /**
     * When set, goToNextAction takes the interstitial path instead of the timed wait.
     */
    public boolean isRequestingNotificationPermission = false;
    /** When set, a ready interstitial closes the landing screen instead of being shown. */
    public boolean shouldFinish = false;
    public long createTime;
    public PermissionRequester startupTracker;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Deep-link analytics run only on a fresh start, not when the activity is recreated from
        // saved state, so each launch sends at most one event.
        if (savedInstanceState == null && getIntent() != null) {
            Intent intent = getIntent();
            boolean isAceLink;
            Uri data;
            if (intent != null && (data = intent.getData()) != null) {
                isAceLink = "open.app.ace".equalsIgnoreCase(data.getHost());
            } else {
                isAceLink = false;
            }
            boolean eventSent;
            if (!isAceLink) {
                eventSent = false;
            } else {
                Logger2 linkLog = AceLinkHandler.LOG;
                Uri uri = intent.getData();
                String host = uri.getHost();
                String featureId;
                // The host is checked a second time, so featureId is null for anything except host
                // open.app.ace, path /open_feature and a non-empty feature parameter. For example,
                // feature x sends feature_id x, while a different path sends none.
                if (!"open.app.ace".equalsIgnoreCase(host)) {
                    linkLog.info("Unknown data host, host: " + host);
                    featureId = null;
                } else {
                    String path = uri.getPath();
                    if (!"/open_feature".equalsIgnoreCase(path)) {
                        linkLog.info("Unknown data path, path: " + path);
                        featureId = null;
                    } else {
                        featureId = uri.getQueryParameter("feature");
                        if (!TextUtils.isEmpty(featureId)) {
                            linkLog.debug("featureId: " + featureId);
                        } else {
                            linkLog.info("Unexpected uri format, uri: " + uri);
                            featureId = null;
                        }
                    }
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap<String, Object> params = new HashMap<>();
                params.put("feature_id", featureId == null ? "none" : featureId);
                tracker.trackEvent("deep_link_ace", params);
                eventSent = true;
            }
            if (eventSent) {
                LOG.debug("ACE event sent");
            }
        }

        // When another activity lies below this one in its task, the screen finishes at once and
        // skips the whole startup flow.
        if (!isTaskRoot()) {
            LOG.debug("LandingActivity is task root, finish.");
            finish();
            return;
        }

        // Created before the content is set and released in onDestroy.
        startupTracker = new PermissionRequester(this, R.string.app_name);
        startupTracker.init();

        fromSource = getIntent().getStringExtra("start_from");
        detectUrl = getIntent().getStringExtra("detect_url");
        downloadTaskId = getIntent().getLongExtra("download_task_id", -1L);
        recommendUrl = getIntent().getStringExtra("recommend_url");

        LOG.debug("mFrom = " + fromSource + ", mDetect Url: " + detectUrl +
                " mTaskId : " + downloadTaskId +
                " mRecommendUrl: " + recommendUrl);

        // The start_from value also serves as a notification tag, so the notification that
        // launched this screen is cleared.
        if (fromSource != null) {
            DownloadNotifier.dismissByTag(this, fromSource);
        }
        // Failed single-download notifications use the task id plus 2000 as their id, cast to int.
        // For example, task 15 clears notification 2015.
        if ("from_single_download_failed_notification".equals(fromSource)) {
            DownloadNotifier.dismissById((int) (downloadTaskId + 2000L), this);
        }
        setContentView(wdownloader.webpage.picture.saver.video.downloader.R.layout.activity_landing);

        // Refresh remote config from server once it is ready
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // If the config is not ready, the refresh is skipped with a warning. fetchAndActivate also
        // requires the manager to be ready and its config to be set.
        if (!remoteConfig.ready) {
            RemoteConfigManager2.logger.warn("Not ready. Skip refreshFromServer");
        } else if (RemoteConfigManager2.isReady() && RemoteConfigManager2.remoteConfig != null) {
            RemoteConfigManager2.fetchAndActivate(false);
        }

        progressBar = findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.loading_progress_bar);
        continueButton = findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.btn_continue);
        messageText = findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.tv_message);
        // elapsedRealtime is monotonic, so the minimum wait in goToNextAction() ignores wall-clock
        // changes.
        createTime = SystemClock.elapsedRealtime();
    }

    @Override
    @Nullable
    public final View getRootView() {
        return findViewById(R.id.root_view);
    }

    @Override
    public final int W3() {
        return 15;
    }

    @Override
    public final String getAdPlacement() {
        return "O_AppStart";
    }

    @Override
    public final boolean shouldShowAppOpenByChild() {
        // True when the remote flag FirstOpenShowAppOpen is on or the policy is already accepted.
        // A first launch before acceptance therefore depends on the flag alone.
        return RemoteConfig.getInstance().getBoolean("vd", "FirstOpenShowAppOpen", false) ||
                ConfigPrefs.prefs.getBoolean(this, "accept_privacy_policy", false);
    }

    public final boolean hasLaunchedBefore() {
        // True after any recorded launch, or when the same FirstOpenShowAppOpen flag is on.
        return ConfigPrefs.getLaunchTimes(this) > 0 ||
                RemoteConfig.getInstance().getBoolean("vd", "FirstOpenShowAppOpen", false);
    }

    @Override
    public final void goToNextAction() {
        String logStr = "nextAction, mIsRequestingNotificationPermission:" + this.isRequestingNotificationPermission;
        LOG.debug(logStr);

        // With the policy accepted, the interstitial path is taken when a notification permission
        // request is under way. Otherwise MainActivity waits until two seconds after creation,
        // unless an app-open ad has shown. For example, created 500 ms ago with no ad, the start
        // comes 1500 ms later; with an ad shown, it is immediate.
        final boolean hasAcceptPrivacyPolicy = ConfigPrefs.prefs.getBoolean(this, "accept_privacy_policy", false);
        if (hasAcceptPrivacyPolicy) {
            if (isRequestingNotificationPermission) {
                this.showInterstitialThenMain();
            } else {
                final long waitTime = SystemClock.elapsedRealtime() - createTime;
                LOG.debug("waitTime: " + waitTime + ", hasShownAd:" + (state == AppOpenState.AdShown)
                        + ", mCreateTime:" + createTime);
                if (waitTime < 2000L && state != AppOpenState.AdShown) {
                    long delayTime = 2000L - waitTime;
                    LOG.debug("wait for " + delayTime + " to start main activity");
                    new Handler().postDelayed(new TaggedObjectRunnable(this, 5), delayTime);
                } else {
                    this.startMainActivity();
                }
            }
        } else {
            // Without acceptance, the policy name inside the message is underlined and made
            // tappable with PrivacyPolicySpan. LinkMovementMethod is what lets the span receive
            // taps. If a translation leaves the name out of the message, indexOf gives -1 and the
            // text view keeps its layout text.
            String fullPrivacyPolicy = getResources().getString(
                    wdownloader.webpage.picture.saver.video.downloader.R.string.privacy_policy);
            String messageContent = getResources().getString(
                    wdownloader.webpage.picture.saver.video.downloader.R.string.privacy_policy_message, fullPrivacyPolicy);
            SpannableString spannableString = new SpannableString(messageContent);
            int startIndex = messageContent.indexOf(fullPrivacyPolicy);
            if (startIndex >= 0) {
                spannableString.setSpan(new UnderlineSpan(), startIndex, startIndex + fullPrivacyPolicy.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new PrivacyPolicySpan(this), startIndex, startIndex + fullPrivacyPolicy.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                messageText.setText(spannableString);
                messageText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // The spinner gives way to the message and the continue button, and
            // AcceptPrivacyClickListener handles acceptance.
            continueButton.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            continueButton.setOnClickListener(new AcceptPrivacyClickListener(this));
        }
    }

    public final void showInterstitialThenMain() {
        // If AdManager allows the I_EnterMainPage placement, the interstitial runs in progress
        // mode and its callback continues from there; otherwise MainActivity starts directly.
        if (AdManager.getInstance().shouldShowAd(AdType.Interstitial, "I_EnterMainPage")) {
            InterstitialAdController.getInstance().showByProgressMode(this, "I_EnterMainPage", new InterstitialShowCallback(new bb_2(this, 6)));
        } else {
            LOG.debug("Should not show I_ENTER_MAIN_PAGE, just startMainActivityAndFinishSelf");
            startMainActivity();
        }
    }

    @Override
    public final void onDestroy() {
        // Cancels the countdown timer if one was set and releases the startup tracker before the
        // base teardown.
        CountDownTimer taggedCountDownTimer = this.countDownTimer;
        if (taggedCountDownTimer != null) {
            taggedCountDownTimer.cancel();
        }

        PermissionRequester startupTracker = this.startupTracker;
        if (startupTracker != null) {
            startupTracker.release();
        }

        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch into the existing instance overwrites all four values, so any missing extra
        // resets its field to null or -1 before the matching notification is cleared.
        fromSource = intent.getStringExtra("start_from");
        detectUrl = intent.getStringExtra("detect_url");
        downloadTaskId = intent.getLongExtra("download_task_id", -1L);
        recommendUrl = intent.getStringExtra("recommend_url");

        if (fromSource != null) {
            DownloadNotifier.dismissByTag(this, fromSource);
        }
        if ("from_single_download_failed_notification".equals(fromSource)) {
            DownloadNotifier.dismissById((int) (downloadTaskId + 2000L), this);
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        LOG.debug("onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    /**
     * Passes from, url, recommend_url and download_task_id on to MainActivity, then finishes so
     * the landing screen does not stay behind it.
     */
    public final void startMainActivity() {
        final String logStr = "startMainActivity, TaskId: " + downloadTaskId + ", From:" + fromSource;
        LOG.debug(logStr);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from", fromSource);
        intent.putExtra("url", detectUrl);
        intent.putExtra("recommend_url", recommendUrl);
        intent.putExtra("download_task_id", downloadTaskId);
        startActivity(intent);
        finish();
    }
}
