/*
 * Asks the user to make this app the default browser. promptSetAsDefaultIfNeeded checks a chain of
 * gates: remote config, at least one past download, not already default, no never-show flag, fewer
 * than three prompts, and three days since the last one. Only then does it start this screen and
 * update the stored show time and prompt count. onCreate arranges the buttons by the source extra
 * and shows benefits and the never-show box depending on the pro licence.
 * SetAsDefaultTipsDialogFragment, when dismissed, launches the system default-browser request
 * through the activity's settingsLauncher.
 */
package com.drasavik.main.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import ads5.AdManager;
import app.lock.AppLockManager;
import app.ui.base.BaseFragment;
import app.log.Logger2;
import app.mvp.Presenter;

import app.remoteconfig.RemoteConfig;

import app.support.BrowserConfig;
import app.support.ConfigPrefs;

import app.ui.dialog.ActionClickListener2;
import app.ui.dialog.ActivityClickListener;
import app.ui.dialog.ActionClickListener6;
import app.ui.dialog.DialogButtonClickListener2;

import app.ui.listeners2.RewardedVideoClickListener;

import analytics.AnalyticsTracker;

import licensing.LicenseManager;

import app.browser.DefaultBrowserUtil;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class SetAsDefaultActivity extends VDBaseActivity<Presenter> {

    public static final Logger2 LOG = new Logger2("SetAsDefaultActivity");

    /**
     * Registering as a field initialiser creates the launcher before the activity starts, which
     * the Activity Result API requires.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new com.applovin.impl.sdk.ad.j_2(this));

    /**
     * Holds SystemClock.elapsedRealtime from when the tips dialog launched the default-browser
     * request; this clock ignores wall-clock changes.
     */
    public long lastOpenedElapsedTime;
    public CheckBox neverShowCheckBox;

    @Override
    public final int getBarMode() {
        return 15;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_as_default_browser);

        View setDefaultButton = findViewById(R.id.btn_set_now);
        setDefaultButton.setOnClickListener(new DialogButtonClickListener2(this, 2));

        View closeButton = findViewById(R.id.ic_close);
        closeButton.setOnClickListener(new ActivityClickListener(this, 2));

        View notNowButton = findViewById(R.id.btn_not_now);
        notNowButton.setOnClickListener(new ActionClickListener6(this, 1));

        AnalyticsTracker.getInstance().trackEvent("set_default_browser_show", null);

        neverShowCheckBox = findViewById(R.id.cb_never_show);

        MaterialButton watchRewardedVideoBtn = (MaterialButton) findViewById(R.id.btn_watch_rewarded_video);
        watchRewardedVideoBtn.setOnClickListener(new RewardedVideoClickListener(this));

        String source = getIntent().getStringExtra("source");

        // The accelerate and download_hd_videos sources show the rewarded-video button and the
        // close icon in place of Not now. Any other source, including auto_prompt or a missing
        // extra, shows Not now only.
        if ("accelerate".equals(source)) {
            watchRewardedVideoBtn.setVisibility(View.VISIBLE);
            notNowButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else if ("download_hd_videos".equals(source)) {
            watchRewardedVideoBtn.setVisibility(View.VISIBLE);
            notNowButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            watchRewardedVideoBtn.setVisibility(View.GONE);
            notNowButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        }

        View benefitsView = findViewById(R.id.benefit_view);
        boolean isPro = LicenseManager.getInstance().hasProLicense();
        // Benefits appear only when BrowserConfig enables them and the user has no pro licence.
        if (BrowserConfig.isSetAsDefaultBrowserBenefitsEnabled() && !isPro) {
            benefitsView.setVisibility(View.VISIBLE);
        } else {
            benefitsView.setVisibility(View.GONE);
        }

        if (isPro) {
            // For pro users the never-show box appears only when the stored prompt count is above
            // 1, for example at 2 or 3.
            long promptSetDefaultBrowserTimes = ConfigPrefs.prefs.getLong(this, "prompt_set_default_browser_times", 0);
            neverShowCheckBox.setVisibility(promptSetDefaultBrowserTimes > 1 ? View.VISIBLE : View.GONE);
        } else {
            neverShowCheckBox.setVisibility(View.GONE);
        }
    }

    /** Opens the screen. */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SetAsDefaultActivity.class));
    }

    public static void promptSetAsDefaultIfNeeded(Context context) {
        // Remote config can switch the prompt off; it defaults to enabled.
        boolean enabled = RemoteConfig.getInstance().getBoolean("", "SetDefaultBrowserEnabled", true);
        if (!enabled) {
            LOG.debug("Set default browser not enabled by remote config");
            return;
        }

        // No prompt appears until the user has made at least one download.
        boolean hasEverMakeADownload = ConfigPrefs.prefs.getBoolean(context, "has_ever_make_a_download", false);
        if (!hasEverMakeADownload) {
            LOG.debug("Haven't make a download, don't promot set as default browser prompt");
            return;
        }

        if (DefaultBrowserUtil.isDefaultBrowser(context)) {
            return;
        }

        boolean neverShow = ConfigPrefs.prefs.getBoolean(context, "set_as_default_browser_never_show", false);
        if (neverShow) {
            LOG.debug("Never show SetDefaultBrowserPrompt set by user");
            return;
        }

        // At most three auto-prompts: counts 0, 1 and 2 pass, and 3 stops.
        long promptSetDefaultBrowserTimes = ConfigPrefs.prefs.getLong(context, "prompt_set_default_browser_times", 0);
        if (promptSetDefaultBrowserTimes >= 3) {
            LOG.debug("Already show 3 times, don't show again");
            return;
        }

        long lastShowSetDefaultBrowserTime = ConfigPrefs.prefs.getLong(context, "last_show_set_default_browser_time", 0);
        if (lastShowSetDefaultBrowserTime > 0) {
            // Check limit 3 days since last show
            long timePassed = System.currentTimeMillis() - lastShowSetDefaultBrowserTime;
            // A prompt within three days of the last one is skipped, but a negative elapsed time
            // does not block. For example, a last show 2 days ago blocks, while 4 days ago allows.
            if (timePassed > 0 && timePassed < 3 * DateUtils.DAY_IN_MILLIS) {
                LOG.debug("Should not show because 3 days limit since last show");
                return;
            }
        }

        Intent starter = new Intent(context, SetAsDefaultActivity.class);
        // The auto_prompt source gives the default layout with Not now visible.
        starter.putExtra("source", "auto_prompt");
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
        // Time and count are written right after startActivity, whatever the user then does on the
        // screen. The count is re-read here rather than reusing the value checked above.
        ConfigPrefs.prefs.putLong(context, "last_show_set_default_browser_time", System.currentTimeMillis());
        ConfigPrefs.prefs.putLong(context, "prompt_set_default_browser_times", ConfigPrefs.prefs.getLong(context, "prompt_set_default_browser_times", 0) + 1);
    }

    /**
     * Tips sheet whose dismissal, not its OK button directly, triggers the default-browser
     * request.
     */
    public static class SetAsDefaultTipsDialogFragment extends BaseFragment<Presenter> {

        @Override
        @Nullable
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_set_as_default_browser_tips, container);
        }

        @Override
        public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            View okButton = view.findViewById(R.id.btn_ok);
            okButton.setOnClickListener(new ActionClickListener2(this, 3));
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // The host must be SetAsDefaultActivity; any other host makes this cast throw
            // ClassCastException.
            SetAsDefaultActivity activity = (SetAsDefaultActivity) getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    DefaultBrowserUtil.requestSetAsDefault(activity, activity.settingsLauncher);
                    // The elapsed time is recorded, and skipLockOnce and skipNextAppOpenAd are
                    // called, right after the request is launched.
                    activity.lastOpenedElapsedTime = SystemClock.elapsedRealtime();
                    AppLockManager.getInstance().skipLockOnce(activity);
                    AdManager.skipNextAppOpenAd();
                } catch (ActivityNotFoundException e) {
                    LOG.error(null, e);
                    activity.finish();
                }
            }
            // super.onDismiss runs last, after the request has been attempted.
            super.onDismiss(dialog);
        }
    }
}
