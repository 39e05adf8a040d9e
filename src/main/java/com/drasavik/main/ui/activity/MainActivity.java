/*
 * Hosts the app's tabbed main screen: a pager of browser, Downloading and Downloaded pages, plus a
 * cloud-drive page when remote config or a login allows it, with one-time tip bubbles, a badge and
 * dialogs drawn over them. onCreate binds the views, registers the activity-result launchers and
 * raises the launch count on a fresh start. It then runs checkAndShowPage, which routes the
 * launching intent through handleLaunchFrom and picks the startup prompts. Presenter callbacks
 * arrive through the BrowserUrlView methods and mostly change tab icons, the badge or tips, or
 * show toasts and dialogs. Back presses go through handleBackPressed, which may show a rating
 * prompt; otherwise it lets the current tab fragment step back before leaving. Preference flags in
 * ConfigPrefs keep one-time prompts from repeating across launches.
 */
package com.drasavik.main.ui.activity;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.IconCompat;
import androidx.datastore.preferences.protobuf.v_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import app.account.AccountController;
import app.task3.MixedActionRunnable;
import app.notify.DelayedNotifyTask;
import ads.interstitial.AdDirector;
import analytics.AnalyticsTracker;
import mvp.RequiresPresenter;
import pellanor.CallbackTarget;
import pellanor.ResultTarget;
import cleanup.TabCleanupRunnable;
import common.AppRuntime;
import app.log.Logger2;
import app.log.ThreadPools;
import app.support.ActionHandler;
import app.support.BrowserUrlCache;
import app.support.ConfigPrefs;
import app.support.FingerprintAuthManager;
import app.support.PendingSetHolder;
import app.support.TabController;
import app.adapters.UmpCompletionHandler;
import app.ui.callback2.MediaView2;
import app.ui.callback2.BrowserUrlView;
import app.ui.callback2.ServiceView;
import browser.DetectUrlTracker;
import browser.TimeoutTimer;
import app.data.BrowserHistoryDatabase;
import app.browser.DefaultBrowserUtil;
import app.ui.dialog.ActionClickListener5;
import app.ui.dialog.DowngradeDialogFragment;
import app.ui.dialog.CrashFeedbackDialogFragment;
import app.ui.dialog.DismissOrOpenClickListener;
import app.ui.dialog.ExitAppDialogBase;
import app.ui.dialog.ExitAppFragment;
import app.ui.dialog.FingerprintVerificationDialog;
import app.ui.dialog.DowngradeDialog;
import drawables.DrawableLoader;
import launch.CompleteNotificationRunnable;
import licensing.LicenseManager;
import links.AppTypeMapper;
import app.ui.listeners2.ClipboardClearListener;
import listeners.DelayedStartRunnable;
import app.ui.listeners2.DismissDialogClickListener;
import listeners.ExitModeResultListener;
import app.ui.listeners2.DownloadedListRefresher;
import app.ui.listeners2.StartCountdownTask;
import app.browser.PendingUrlData;
import app.ui.base.BaseFragment;
import mvp.PresenterProvider;
import navigation.DeferredAction;
import app.download.ui.AuthResultCallback;
import app.download.ui.BrowserTabProvider;
import app.download.ui.CloudDriveFragment;
import app.download.ui.CloudTabInfoProvider;
import app.download.ui.DialogResultCallback;
import app.download.ui.DownloadTabInfoProvider;
import app.download.ui.DownloadedAlbumListFragment;
import app.download.ui.DownloadedListFragment;
import app.download.ui.DownloadedParentListFragment;
import app.download.ui.DownloadedTabFragment;
import app.download.ui.DownloadingListFragment;
import app.ui.listeners2.ExitConfirmResultListener;
import app.download.ui.PlayerTabInfo;
import app.download.ui.ConfirmDialogFragment;
import app.download.ui.WebBrowserFragment;
import app.download.ui.WebBrowserFragment2;
import app.prefs.KeyValueStore;
import app.mvp.Presenter;
import ads.max.RenameCallback;
import receivers.ShortcutReceiver;
import refresh.MainRefreshRunnable;
import app.remoteconfig.RemoteConfig;
import report.ReportPrefs;
import results.DowngradeResultCallback;
import app.review.InAppReviewHelper;
import shortcut.PinShortcutHelper;
import shortcut.PinShortcutInfo;
import app.network.GoogleSignInHelper;
import startup.PostLaunchRunnable;
import app.tabs.TabManager;
import app.tasks2.SwitchRunnable;
import app.util.AppUtils;
import app.util.DimenUtils;
import app.util.LocaleUtils;
import app.tabview.TabItemView;
import app.task.BackgroundTask;

import com.applovin.impl.adview.q_2;
import com.applovin.impl.adview.s_2;
import com.applovin.impl.f9_2;
import com.applovin.impl.ya;
import com.google.android.material.tabs.TabLayout;
import com.ironsource.nh_2;
import com.drasavik.main.business.accelerate.AccelerateRemindActivity;
import com.drasavik.main.model.BrowserUrlData;
import com.drasavik.main.ui.presenter.MainPresenter;

import io.bidmachine.e1_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(MainPresenter.class)
public class MainActivity extends VDBaseActivity<ServiceView> implements BrowserUrlView {
    public static final Logger2 LOG = Logger2.forClass(MainActivity.class);
    /**
     * These launchers are registered in onCreate, and each routes its result to its own callback
     * object (loginLauncher to CallbackTarget, upgradeLauncher to ResultTarget, rateLauncher to
     * RenameCallback, and so on), so they may only be launched after onCreate has run.
     */
    public ActivityResultLauncher<Intent> loginLauncher;
    public ActivityResultLauncher<Intent> upgradeLauncher;
    public ActivityResultLauncher<Intent> downgradeLauncher;
    public ActivityResultLauncher<Intent> settingsLauncher;
    public ActivityResultLauncher<Intent> rateLauncher;
    /**
     * Holds a URL request that openBrowserUrl parked because the current tab fragment was null at
     * the time.
     */
    public PendingUrlData pendingUrlData;
    public TabLayout tabLayout;
    public View dividerView;
    public RelativeLayout rootLayout;
    /**
     * Set from the intent's "from" extra by getTabSpecs and handleLaunchFrom. handleLaunchFrom
     * resets it to null for sources it finishes handling at once, and onResume checks it before
     * scheduling the tab refresh.
     */
    public String launchFrom;
    public View downloadedCompleteTips;
    public ViewGroup cloudDownloadedCompleteTips;
    public LinearLayout downloadingTips;
    /**
     * These two flags record whether each tip bubble is meant to be on screen, so that
     * showTipViews can restore the bubbles after hideTabViews has hidden the tab bar.
     */
    public boolean downloadedTipsShown = false;
    public boolean downloadingTipsShown = false;
    /**
     * Raised only when the exit dialog is opened with mode 2, and never lowered in this class.
     */
    public boolean exitAppModeTwo = false;
    /**
     * Passed to the presenter's setLooping when finishOrReturnHome runs without a pro license.
     */
    public boolean upgradePending = false;
    /**
     * Cleared by every FingerprintCallback outcome and by onPause.
     */
    public boolean fingerprintVerifying = false;
    /**
     * In onDestroy its CountDownTimer is cancelled and the holder itself is set to null, so code
     * running after destroy must expect null here.
     */
    public TimeoutTimer countdownHolder = new TimeoutTimer();

    /**
     * Swaps the Downloading tab's icon (tab index 1) for a running frame animation, using the
     * highlighted frames when the pager is on page 1. A missing pager, tab or custom view simply
     * skips the update. The loaded drawable is cast to AnimationDrawable, so both resources must
     * be animation lists.
     */
    @Override
    public final void showNext() {
        if (!isFinishing()) {
            LOG.debug("showDownloadingTabAnimation");
            ViewPager2 viewPager2 = findViewById(R.id.vp_content);
            if (viewPager2 != null && tabLayout != null) {
                int currentItem = viewPager2.getCurrentItem();
                TabLayout.Tab tabAt = tabLayout.getTabAt(1);
                if (tabAt != null) {
                    TabItemView tabItemView = (TabItemView) tabAt.getCustomView();
                    if (tabItemView != null) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) DrawableLoader.load(currentItem == 1 ? R.drawable.ic_downloading_h : R.drawable.ic_downloading, this);
                        animationDrawable.start();
                        tabItemView.setIcon(animationDrawable);
                    }
                }
            }
        }
    }

    @Override
    public final void setTab(int count) {
        if (!isFinishing()) {
            TabItemView tabItemView = getTabManager().getTabView("Downloading");
            if (tabItemView != null) {
                if (count > 0) {
                    // Narrow screens cap the badge at two digits
                    String formatUnreadNumber = count <= (AppUtils.getScreenSizeDp(this).width < 400.0f ? 99 : 999) ? String.format(LocaleUtils.getLocale(), "%d", Integer.valueOf(count)) : "\u00b7\u00b7\u00b7";
                    Drawable drawable = getDrawable(R.drawable.red_dot_text_background);
                    View view = tabItemView.countView;
                    if (view != null) {
                        view.setVisibility(0);
                        tabItemView.countView.setBackground(drawable);
                        tabItemView.countView.setText(formatUnreadNumber);
                    }
                } else {
                    View view2 = tabItemView.countView;
                    if (view2 != null) {
                        view2.setVisibility(4);
                    }
                }
            }
        }
    }

    /**
     * Puts the static Downloading icon back on tab 1 after showNext's animation, again choosing
     * the highlighted variant when page 1 is showing.
     */
    @Override
    public final void showMenu() {
        if (!isFinishing()) {
            ViewPager2 viewPager2 = findViewById(R.id.vp_content);
            if (viewPager2 != null && tabLayout != null) {
                int currentItem = viewPager2.getCurrentItem();
                TabLayout.Tab tabAt = tabLayout.getTabAt(1);
                if (tabAt != null) {
                    TabItemView tabItemView = (TabItemView) tabAt.getCustomView();
                    if (tabItemView != null) {
                        tabItemView.setIcon(currentItem == 1 ? R.drawable.ic_vector_tab_downloading_h : R.drawable.ic_vector_tab_downloading);
                    }
                }
            }
        }
    }

    /**
     * While isPaused is set, the work is handed to runWhenResumed as a DelayedNotifyTask.
     * Otherwise AccelerateRemindActivity is started at once.
     */
    @Override
    public final void hideMenu() {
        if (isPaused) {
            runWhenResumed(new DelayedNotifyTask(this, 1));
        } else {
            AccelerateRemindActivity.start(this);
        }
    }

    /**
     * Only shows a short toast saying the license was upgraded; nothing is scrolled.
     */
    @Override
    public final void scrollToTop() {
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded), 0).show();
    }

    /**
     * Shows the downloaded-complete tip once per install. It requires a VISIBLE tab bar, an unset
     * stored flag and a current fragment that is not a DownloadedListFragment. The downloading and
     * cloud tips are hidden first and downloadingTipsShown is cleared, so showTipViews will not
     * bring the downloading bubble back.
     */
    @Override
    public final void onRefresh() {
        if (!isFinishing()) {
            View view = tabLayout;
            if (view == null || view.getVisibility() != 0) {
                return;
            }
            Fragment currentFragment = getCurrentFragment();
            KeyValueStore keyValueStore = ConfigPrefs.prefs;
            if (!keyValueStore.getBoolean(this, "has_downloaded_complete_tips_shown", false) && currentFragment != null && !(currentFragment instanceof DownloadedListFragment)) {
                downloadingTipsShown = false;
                downloadingTips.setVisibility(8);
                cloudDownloadedCompleteTips.setVisibility(8);
                downloadedCompleteTips.setVisibility(0);
                downloadedTipsShown = true;
                keyValueStore.putBoolean(this, "has_downloaded_complete_tips_shown", true);
            }
        }
    }

    /**
     * Opens the fingerprint setup dialog under the tag that FingerprintCallback.onRecognized
     * dismisses. setFragmentResultListener replaces any listener already set for "request_key", so
     * this one supersedes a listener left by the exit dialogs in openUrl, and the reverse.
     */
    @Override
    public final void showPlaceholder() {
        showDialogFragment(new FingerprintVerificationDialog(), "SetFingerprintVerificationDialogFragment");
        getSupportFragmentManager().setFragmentResultListener("request_key", this, new DialogResultCallback(this));
    }

    /**
     * Long toast saying acceleration was enabled; reload shows the matching disabled toast.
     */
    @Override
    public final void hidePlaceholder() {
        Toast.makeText(this, getString(R.string.toast_acceleration_enabled), 1).show();
    }

    /**
     * From API 30 on, the layout's own root_view is returned; older releases get the platform
     * content frame.
     */
    @Override
    @Nullable
    public final View getContentView() {
        if (Build.VERSION.SDK_INT >= 30) {
            return findViewById(com.ironsource.adqualitysdk.sdk.R.id.root_view);
        }
        return findViewById(android.R.id.content);
    }

    /**
     * Builds the exit dialog's arguments (mode, task count and the previous browser URL data),
     * then picks a dialog by exitAppMode. Mode 0 shows ClearDataDialogFragment without those
     * arguments. Modes 1 and 2 show ExitAppFragment with an ExitModeResultListener, and mode 3
     * shows it with an ExitConfirmResultListener. Any other value shows nothing.
     */
    @Override
    public final void openUrl(int exitAppMode, int taskCount, BrowserUrlData browserUrlData) {
        ExitAppFragment exitAppDialogFragment = new ExitAppFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("exitAppMode", exitAppMode);
        bundle.putInt("taskCount", taskCount);
        bundle.putParcelable("preBrowserUrlData", browserUrlData);
        exitAppDialogFragment.setArguments(bundle);
        if (exitAppMode != 0) {
            if (exitAppMode != 1 && exitAppMode != 2) {
                if (exitAppMode != 3) {
                    return;
                }
                showDialogFragment(exitAppDialogFragment, "ExitAppConfirmBottomSheetFragmentEx");
                getSupportFragmentManager().setFragmentResultListener("request_key", this, new ExitConfirmResultListener(this, 3));
                return;
            }
            if (exitAppMode == 2) {
                exitAppModeTwo = true;
            }
            showDialogFragment(exitAppDialogFragment, "ExitAppConfirmBottomSheetFragmentEx");
            getSupportFragmentManager().setFragmentResultListener("request_key", this, new ExitModeResultListener(this, exitAppMode));
            return;
        }
        // Mode 0 never uses the prepared bundle; the clear-data dialog is shown under its own tag.
        new ClearDataDialogFragment().showSafely(this, "ExitAppConfirmBottomSheetFragment");
    }

    @Override
    public final int getBarMode() {
        if (Build.VERSION.SDK_INT >= 30) {
            return 5;
        }
        return 15;
    }

    /**
     * Describes the tab screen to TabManager: the layout, pager and tab-strip ids, text colors,
     * spacings in pixels and the tab list. Other methods in this class address tabs by index, so
     * the order built in getTabSpecs matters.
     */
    @Override
    public final TabManager.TabConfig createTabConfig() {
        return new TabManager.TabHost() {
            @Override
            public final int getLayoutResId() {
                return R.layout.activity_main;
            }

            @Override
            public final int getViewPagerId() {
                return R.id.vp_content;
            }

            @Override
            public final int getTabLayoutId() {
                return R.id.tl_tabs;
            }

            @Override
            public final boolean isIconTabEnabled() {
                return true;
            }

            @Override
            public final int getTextSize() {
                return 10;
            }

            @Override
            public final Context getContext() {
                return MainActivity.this;
            }

            // As a side effect, records the intent's "from" extra in launchFrom. Tabs are added in
            // a fixed order, giving index 0 the browser, 1 Downloading, 2 Downloaded and 3
            // CloudDrive. switchTab(0), switchTab(3) and the getTabAt(1) lookups rely on these
            // indexes.
            @Override
            public final List<TabManager.TabSpec> getTabSpecs() {
                MainActivity context = MainActivity.this;
                context.launchFrom = context.getIntent().getStringExtra("from");
                ArrayList<TabManager.TabSpec> arrayList = new ArrayList<TabManager.TabSpec>(3);
                arrayList.add(new TabManager.TabSpec("DownloadFromWebBrowser",
                        new BrowserTabProvider(context),
                        WebBrowserFragment2.class));
                arrayList.add(new TabManager.TabSpec("Downloading", new DownloadTabInfoProvider(context), DownloadingListFragment.class));
                arrayList.add(new TabManager.TabSpec("Downloaded", new PlayerTabInfo(context), DownloadedTabFragment.class));
                // The cloud tab is added when remote config enables it (default true) or an
                // account is logged in. Without it, index 3 does not exist and switchTab(3)
                // silently does nothing.
                boolean configCloudEnable = RemoteConfig.getInstance().getBoolean("vd", "CloudEnabled", true);
                if (configCloudEnable || AccountController.getInstance().isLoggedIn()) {
                    arrayList.add(new TabManager.TabSpec("CloudDrive", new CloudTabInfoProvider(context), CloudDriveFragment.class));
                }
                return arrayList;
            }

            @Override
            public final int getMediumSpacing() {
                return DimenUtils.dpToPx(4.0f);
            }

            @Override
            public final int getUnselectedTextColor() {
                return MainActivity.this.getColor(R.color.text_common_color_third);
            }

            @Override
            public final int getSelectedTextColor() {
                return MainActivity.this.getColor(R.color.text_common_color_first);
            }

            @Override
            public final int getSmallSpacing() {
                return DimenUtils.dpToPx(2.0f);
            }

            @Override
            public final int getLargeSpacing() {
                return DimenUtils.dpToPx(10.0f);
            }

            @Override
            public final int getOffscreenPageLimit() {
                return 3;
            }

            @Override
            public final int getIconSizeDp() {
                return 24;
            }
        };
    }

    /**
     * Back handling runs in two stages. First a rating prompt may be shown, and that consumes the
     * press. Otherwise the selected tab fragment steps back where it can (browser history, edit
     * mode, album sub-tab, folder) before the activity switches tabs or leaves.
     */
    @Override
    public final void handleBackPressed() {
        LOG.debug("handleBackPressed");
        KeyValueStore keyValueStore = ConfigPrefs.prefs;
        // The rating gate passes only if rate_never_show is unset, at least 10 minutes (600000 ms)
        // have passed since the last prompt (or there was none), and the launch count is below
        // 110.
        if (!keyValueStore.getBoolean(this, "rate_never_show", false)) {
            long lastShowTime = keyValueStore.getLong(this, "last_show_rate_star_dialog_time", 0L);
            if (lastShowTime == 0L || System.currentTimeMillis() - lastShowTime >= 600000L) {
                long launchTimes = ConfigPrefs.getLaunchTimes(this);
                if (launchTimes < 110) {
                    // Example: with no earlier prompt, the 10th launch qualifies. After a prompt
                    // at launch 12, the next one needs launch 17 or later.
                    long launchTimesWhenShown = keyValueStore.getLong(this, "exit_app_count_when_show_rate_star_dialog", 0L);
                    // First prompt after 10 launches, later ones every 5 launches
                    if (launchTimesWhenShown <= 0L ? launchTimes >= 10 : launchTimes - launchTimesWhenShown >= 5) {
                        // Both the launch count and the time are stored before any prompt appears,
                        // so a failed or ignored prompt still restarts both waits.
                        keyValueStore.putLong(this, "exit_app_count_when_show_rate_star_dialog", ConfigPrefs.getLaunchTimes(this));
                        keyValueStore.putLong(this, "last_show_rate_star_dialog_time", System.currentTimeMillis());
                        // When a review is due, the in-app review flow runs. Success stores
                        // rate_never_show and silences all later prompts; failure falls back to
                        // RateStartsActivity through rateLauncher.
                        if (InAppReviewHelper.isReviewDue(this)) {
                            InAppReviewHelper.requestReview(this, new InAppReviewHelper.ReviewCallback() {
                                @Override
                                public final void onSuccess() {
                                    ConfigPrefs.prefs.putBoolean(MainActivity.this, "rate_never_show", true);
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("result", "success");
                                    AnalyticsTracker.getInstance().trackEvent("RateStarPlayReview", params);
                                    MainActivity.this.runWhenResumed(new q_2(MainActivity.this, 6));
                                }

                                @Override
                                public final void onFailure(@Nullable Exception exc) {
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("result", "fail");
                                    AnalyticsTracker.getInstance().trackEvent("RateStarPlayReview", params);
                                    Intent intent = new Intent((Context) MainActivity.this, RateStartsActivity.class);
                                    MainActivity.this.rateLauncher.launch(intent, null);
                                }
                            });
                            // Returning here consumes the back press, so the tab fragment gets no
                            // back handling on this press.
                            return;
                        }
                        Intent intent = new Intent(this, RateStartsActivity.class);
                        rateLauncher.launch(intent, null);
                        return;
                    }
                }
            }
        }
        // The branches below each test the selected tab fragment's class and give it its own way
        // of stepping back.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof WebBrowserFragment2) {
            WebBrowserFragment2 webBrowserFragment2 = (WebBrowserFragment2) currentFragment;
            com.applovin.mediation.nativeAds.a_2 exitAction = new com.applovin.mediation.nativeAds.a_2(this, 1);
            Logger2 browserLogger = WebBrowserFragment2.LOG;
            PresenterProvider<MediaView2> browserPresenterProvider = webBrowserFragment2.presenterDelegate;
            long currentTabId = webBrowserFragment2.currentTabId;
            // A tab id of 0 or less, or no child fragment under the tab's tag, is logged as an
            // error. Both cases are then handled like a page that cannot go back: the presenter's
            // handleExit receives the exit action.
            if (currentTabId > 0L) {
                String currentTabTag = WebBrowserFragment2.getTabTag(currentTabId);
                WebBrowserFragment webBrowserFragment = (WebBrowserFragment) webBrowserFragment2.getChildFragmentManager().findFragmentByTag(currentTabTag);
                if (webBrowserFragment != null) {
                    if (!webBrowserFragment.goBack()) {
                        browserPresenterProvider.getPresenter().handleExit(exitAction);
                    }
                } else {
                    browserLogger.error("Failed to find WebBrowserFragment by currentTabTag: " + currentTabTag, null);
                    browserPresenterProvider.getPresenter().handleExit(exitAction);
                }
            } else {
                browserLogger.error("mCurrentTabId is 0", null);
                browserPresenterProvider.getPresenter().handleExit(exitAction);
            }
        }
        if (currentFragment instanceof DownloadingListFragment) {
            DownloadingListFragment downloadingListFragment = (DownloadingListFragment) currentFragment;
            // The first back press leaves edit mode. The next one hands a task to the host's
            // runWhenResumed, or calls finishOrReturnHome(true) if the host is some other
            // activity.
            if (downloadingListFragment.editMode) {
                downloadingListFragment.setEditMode(false);
            } else {
                FragmentActivity activity = downloadingListFragment.getActivity();
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.runWhenResumed(new f9_2(mainActivity, 1));
                } else {
                    finishOrReturnHome(true);
                }
            }
        }
        // The labeled block lets two handled cases skip the final tab switch: leaving edit mode in
        // the downloaded list, and moving from the album sub-tab back to sub-tab 0. Every other
        // case, including a list that is not in edit mode, selects tab 0, the browser.
        downloadedBack:
        if (currentFragment instanceof DownloadedTabFragment) {
            DownloadedTabFragment downloadedTabFragment = (DownloadedTabFragment) currentFragment;
            Fragment findFragmentByTag = downloadedTabFragment.getChildFragmentManager().findFragmentByTag("DownloadedParentListFragment");
            if (findFragmentByTag != null) {
                DownloadedParentListFragment downloadedParentListFragment = (DownloadedParentListFragment) findFragmentByTag;
                Fragment currentFragment2 = downloadedParentListFragment.getCurrentFragment();
                if (currentFragment2 instanceof DownloadedListFragment) {
                    DownloadedListFragment downloadedListFragment = (DownloadedListFragment) currentFragment2;
                    if (downloadedListFragment.editMode) {
                        downloadedListFragment.setEditMode(false);
                        break downloadedBack;
                    }
                } else if (currentFragment2 instanceof DownloadedAlbumListFragment) {
                    TabLayout.Tab tabAt = downloadedParentListFragment.tabLayout.getTabAt(0);
                    if (tabAt != null) {
                        tabAt.select();
                        break downloadedBack;
                    }
                }
            }
            FragmentActivity activity2 = downloadedTabFragment.getActivity();
            if (activity2 instanceof MainActivity) {
                ((MainActivity) activity2).switchTab(0);
            } else {
                finishOrReturnHome(true);
            }
        }
        if (currentFragment instanceof CloudDriveFragment) {
            CloudDriveFragment cloudDriveFragment = (CloudDriveFragment) currentFragment;
            if (cloudDriveFragment.editMode) {
                cloudDriveFragment.setEditMode(false);
            } else {
                // The presenter's getPlayerPosition value is stored as the current folder id. Any
                // value above -1 counts as being inside a folder: the view is emptied and the
                // presenter is called with 0. A value of -1 or less resets the id to 0 and hands a
                // task to the host's runWhenResumed.
                long folderId = cloudDriveFragment.presenterDelegate.getPresenter().getPlayerPosition();
                cloudDriveFragment.currentFolderId = folderId;
                if (folderId > -1) {
                    cloudDriveFragment.onEmpty();
                    cloudDriveFragment.presenterDelegate.getPresenter().onPlayerResumed(0L);
                } else {
                    cloudDriveFragment.currentFolderId = 0L;
                    FragmentActivity activity3 = cloudDriveFragment.getActivity();
                    if (activity3 instanceof MainActivity) {
                        MainActivity mainActivity2 = (MainActivity) activity3;
                        mainActivity2.runWhenResumed(new com.ironsource.sdk.controller.c0_2(mainActivity2, 1));
                    } else {
                        finishOrReturnHome(true);
                    }
                }
            }
        }
    }

    /**
     * Runs once the activity is resumed; onCreate either calls it directly or defers it. A null
     * bundle marks a fresh start rather than a restore from saved state. Only a fresh start routes
     * the launching intent and may show the download guide.
     */
    public final void checkAndShowPage(Bundle bundle) {
        LOG.debug("checkAndShowPage");
        if (bundle == null) {
            handleLaunchFrom(getIntent());
        }
        // A pending item from ActionHandler is shown in a ConfirmDialogFragment tagged
        // PushMessage.
        if (new ActionHandler(this).getItem() != null) {
            new ConfirmDialogFragment().showSafely(this, "PushMessage");
        }
        // At most one of these three opens. First choice: the upgrade screen on the first launch,
        // when remote config allows it (default true). Second: the upgrade screen on any launch,
        // when the promotion flag is on and no pro license is held. Third: the download guide on a
        // fresh first launch. With default config, a first launch therefore gets the upgrade
        // screen, not the guide.
        if (ConfigPrefs.getLaunchTimes(this) == 1 && RemoteConfig.getInstance().getBoolean("vd", "AutoShowPurchaseWhenFirstOpen", true)) {
            Intent n3 = new Intent((Context) this, AppLicenseUpgradeActivity.class);
            upgradeLauncher.launch(n3, null);
        } else if (RemoteConfig.getInstance().getBoolean("vd", "AppOpenPromotionEnabled", false)
                && !LicenseManager.getInstance().hasProLicense()) {
            Intent n3 = new Intent((Context) this, AppLicenseUpgradeActivity.class);
            upgradeLauncher.launch(n3, null);
        } else if (bundle == null && ConfigPrefs.getLaunchTimes(this) == 1) {
            showDownloadGuide();
        }
        // The home-screen shortcut is requested at most once. The flag is stored after the attempt
        // whenever the manufacturer check passes and the app is in the foreground, even if pinning
        // is unsupported. In every other case the request is retried on a later start.
        if (!ConfigPrefs.prefs.getBoolean(this, "add_main_shortcut_notified", false)) {
            if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                if (AppUtils.isAppInForeground(false)) {
                    if (PinShortcutHelper.isRequestPinShortcutSupported(this)) {
                        LOG.debug("add by ShortcutManagerCompat");
                        Intent[] intents = new Intent[1];
                        // The shortcut starts LandingActivity with the MAIN action and a
                        // start_from extra marking this shortcut as its source.
                        Intent intent = new Intent(this, LandingActivity.class);
                        intents[0] = intent;
                        intent.putExtra("start_from", "from_app_start_shortcut");
                        intent.setAction("android.intent.action.MAIN");
                        PinShortcutInfo shortcutInfo = new PinShortcutInfo();
                        shortcutInfo.context = this;
                        shortcutInfo.icon = IconCompat.createWithResource(getResources(), getPackageName(), R.mipmap.ic_launcher);
                        String label = shortcutInfo.label = getString(com.ironsource.adqualitysdk.sdk.R.string.app_name);
                        shortcutInfo.intents = intents;
                        // A blank app name or an empty intent array throws
                        // IllegalArgumentException before any pin request is made.
                        if (TextUtils.isEmpty(label)) {
                            throw new IllegalArgumentException("Shortcut must have a non-empty label");
                        }
                        Intent[] shortcutIntents = shortcutInfo.intents;
                        if (shortcutIntents == null || shortcutIntents.length == 0) {
                            throw new IllegalArgumentException("Shortcut must have an intent");
                        }
                        // A broadcast PendingIntent aimed at ShortcutReceiver is passed as the
                        // result callback. Its random request code makes a clash with an earlier
                        // PendingIntent unlikely.
                        PinShortcutHelper.requestPinShortcut(this, shortcutInfo,
                                PendingIntent.getBroadcast(this, new Random().nextInt(), new Intent(this, ShortcutReceiver.class),
                                201326592).getIntentSender());
                    }
                    ConfigPrefs.prefs.putBoolean(this, "add_main_shortcut_notified", true);
                }
            }
        }
        // A stored crash flag brings up the feedback dialog once; the flag is cleared right after.
        if (ConfigPrefs.prefs.getBoolean(this, "has_crash_happened", false)) {
            new CrashFeedbackDialogFragment().showSafely(this, "CrashFeedbackDialogFragment");
            ConfigPrefs.prefs.putBoolean(this, "has_crash_happened", false);
        }

        // Day-1 retention is reported at most once, and only on a fresh start. After more than 48
        // hours (172800000 ms) since first open, the flag is set without sending anything. Before
        // 8 hours (28800000 ms), nothing happens yet.
        if (bundle == null) {
            long firstOpenTime = ConfigPrefs.getFirstOpenTime(this);
            KeyValueStore reportPrefs = ReportPrefs.prefs;
            if (!reportPrefs.getBoolean(this, "has_sent_report_retention_day_1", false)) {
                if (System.currentTimeMillis() - firstOpenTime > 172800000L) {
                    reportPrefs.putBoolean(this, "has_sent_report_retention_day_1", true);
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - firstOpenTime >= 28800000L) {
                        // Compare day numbers counted from a fixed reference date
                        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                        calendar.set(2021, 1, 1);
                        long referenceTime = calendar.getTimeInMillis();
                        // Example: a first open 1.5 days after the reference and a current time
                        // 2.2 days after it give whole days 1 and 2. The difference is 1, so the
                        // event is sent; 0.7 days, about 17 hours, have passed. A difference of 0
                        // sends nothing on this start.
                        if ((currentTimeMillis - referenceTime) / 86400000L - (firstOpenTime - referenceTime) / 86400000L == 1L) {
                            AnalyticsTracker.getInstance().trackEvent("retention_day_1", null);
                            reportPrefs.putBoolean(this, "has_sent_report_retention_day_1", true);
                        }
                    }
                }
            }
        }
        SetAsDefaultActivity.promptSetAsDefaultIfNeeded(this);
    }

    /**
     * A dialog sent a fragment result without an answer.
     */
    public final void logUnexpectedResult(String dialogTag) {
        LOG.warn("Unexpected fragment result from " + dialogTag);
    }

    @Override
    public final void onBack() {
        Toast.makeText(this, R.string.th_toast_press_again_to_exit, Toast.LENGTH_SHORT).show();
    }

    /**
     * Overwrites the primary clip with an empty plain-text clip instead of removing it. A missing
     * clipboard service is ignored.
     */
    public final void clearClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService("clipboard");
        if (clipboardManager == null) {
            return;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
    }

    /**
     * Posts a StartCountdownTask to the main thread 500 ms later. The flag tells it whether the
     * request came from the toolbar notification (true) or from onResume (false).
     */
    public final void scheduleTabRefresh(boolean fromNotification) {
        new Handler(Looper.getMainLooper()).postDelayed(new StartCountdownTask(this, fromNotification), 500);
    }

    /**
     * Looks up the page fragment for the tab that TabManager has selected. The result may be null,
     * and openBrowserUrl handles that case by parking the URL.
     */
    public final Fragment getCurrentFragment() {
        return getTabManager().pagerAdapter.findFragmentByTag(getTabManager().selectedTag);
    }

    /**
     * Decides whether leaving should finish the activity. While paused it always finishes. Without
     * a pro license it never finishes here, and passes upgradePending to the presenter's
     * setLooping instead. With a license and keepIfRunning set, a presenter that reports isRunning
     * keeps the activity open. Otherwise it finishes.
     */
    public final void finishOrReturnHome(boolean keepIfRunning) {
        if (isPaused) {
            finish();
            return;
        }
        if (!LicenseManager.getInstance().hasProLicense()) {
            ((ServiceView) this.presenterDelegate.getPresenter()).setLooping(upgradePending);
            return;
        }
        if (keepIfRunning && ((ServiceView) this.presenterDelegate.getPresenter()).isRunning()) {
            return;
        }
        finish();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Routes an intent by its "from" extra; it is called from checkAndShowPage on a fresh start
     * and from onNewIntent afterwards. Most follow-up work is posted 500 ms later, after the tab
     * switch has been requested. Sources handled completely here reset launchFrom to null, which
     * onResume's check depends on; download-notification sources keep their value.
     */
    public final void handleLaunchFrom(Intent intent) {
        String launchFrom = intent.getStringExtra("from");
        String stringExtra = intent.getStringExtra("recommend_url");
        // -1 marks a missing task id; only the single-complete branch passes it on.
        long taskId = intent.getLongExtra("download_task_id", -1L);
        this.launchFrom = launchFrom;
        String message = "handleLaunchFrom " + this.launchFrom + " taskId = " + taskId;
        Logger2 logger = LOG;
        logger.debug(message);
        Fragment currentFragment = getCurrentFragment();
        // Progress and failure notifications for downloads open the Downloading tab and log one
        // analytics event per source.
        if ("from_single_download_notification".equals(launchFrom) || "from_download_failure_notification".equals(launchFrom) || "from_multi_downloading_notification".equals(launchFrom)) {
            getTabManager().selectTab("Downloading");
            new Handler().postDelayed(new BackgroundTask(this, 4), 500);
            if ("from_download_failure_notification".equals(launchFrom)) {
                AnalyticsTracker.getInstance().trackEvent("notification_multi_failure_click", null);
            }
            if ("from_single_download_notification".equals(launchFrom)) {
                AnalyticsTracker.getInstance().trackEvent("notification_single_video_downloading_click", null);
            }
            if ("from_multi_downloading_notification".equals(launchFrom)) {
                AnalyticsTracker.getInstance().trackEvent("notification_multi_downloading_click", null);
            }
        } else if ("from_download_complete_notification".equals(launchFrom) || "from_download_single_complete_notification".equals(launchFrom)) {
            // Completion notifications select no tab here. The single-file case also schedules a
            // DownloadedListRefresher for taskId after 1000 ms, later than the two 500 ms tasks
            // that both cases post.
            if ("from_download_single_complete_notification".equals(launchFrom)) {
                AnalyticsTracker.getInstance().trackEvent("notification_single_video_complete_click", null);
                new Handler().postDelayed(new DownloadedListRefresher(this, taskId), 1000);
            } else {
                AnalyticsTracker.getInstance().trackEvent("notification_multi_complete_click", null);
            }
            new Handler().postDelayed(new CompleteNotificationRunnable(this, 4), 500);
            new Handler().postDelayed(new com.applovin.impl.adview.n_2(this, 3), 500);
        } else if ("from_single_download_failed_notification".equals(launchFrom)) {
            getTabManager().selectTab("Downloading");
            AnalyticsTracker.getInstance().trackEvent("notification_single_video_failure_click", null);
            new Handler().postDelayed(new SwitchRunnable(this, 3), 500);
        } else if ("from_toolbar_notification_url".equals(launchFrom)) {
            scheduleTabRefresh(true);
            this.launchFrom = null;
        } else if ("from_cloud_sync_notification".equals(launchFrom)) {
            AnalyticsTracker.getInstance().trackEvent("enter_cloud_tab", null);
            // Index 3 is the cloud tab only when getTabSpecs added it; otherwise switchTab finds
            // no tab and does nothing.
            switchTab(3);
            this.launchFrom = null;
        } else if ("from_toolbar_notification_google".equals(launchFrom)) {
            openUrlFromNotification("https://www.google.com");
            this.launchFrom = null;
        } else if ("from_toolbar_notification_facebook".equals(launchFrom)) {
            openUrlFromNotification("https://www.facebook.com");
            this.launchFrom = null;
        } else if ("from_toolbar_notification_instagram".equals(launchFrom)) {
            openUrlFromNotification("https://www.instagram.com");
            this.launchFrom = null;
        } else if ("from_toolbar_notification_twitter".equals(launchFrom)) {
            openUrlFromNotification("https://www.x.com");
            this.launchFrom = null;
        } else if ("from_toolbar_notification_tiktok".equals(launchFrom)) {
            openUrlFromNotification("https://www.tiktok.com");
            this.launchFrom = null;
        } else if ("from_unread_video_notification".equals(launchFrom) || "from_unread_image_notification".equals(launchFrom)) {
            // Unread-media notifications select the Downloaded tab unless it is already current.
            if (!(currentFragment instanceof DownloadedTabFragment)) {
                getTabManager().selectTab("Downloaded");
            }
            this.launchFrom = null;
        } else if ("from_share".equals(launchFrom) || "from_open_link".equals(launchFrom)) {
            // A shared or opened link goes into a new browser tab marked as external, after the
            // clipboard is emptied. With no url extra the clipboard is still cleared but nothing
            // opens, and launchFrom keeps its value.
            logger.debug("Launching from share or from open link");
            String url = intent.getStringExtra("url");
            clearClipboard();
            if (url != null) {
                openBrowserUrl(url, true, true);
            }
        } else if ("from_website_notify".equals(launchFrom)) {
            // The recommended URL opens only when it is non-empty, and only then is launchFrom
            // reset.
            AnalyticsTracker.getInstance().trackEvent("click_website_notification", null);
            if (!TextUtils.isEmpty(stringExtra)) {
                openUrlFromNotification(stringExtra);
                this.launchFrom = null;
            }
        }
    }

    /**
     * Updates the Downloaded tab's unread badge.
     */
    public final void refreshTabState() {
        new MixedActionRunnable(this, 3).run();
    }

    /**
     * The cloud drive tab was left: its "downloaded file here" bubble is hidden with it.
     */
    public final void onTabHidden() {
        if (cloudDownloadedCompleteTips != null) {
            cloudDownloadedCompleteTips.setVisibility(8);
        }
    }

    /**
     * Hides the tab bar, the divider and both tip bubbles. If any of the four views is unbound,
     * the call does nothing, so it only works after onCreate has looked them up. The tips' shown
     * flags are left as they are for showTipViews.
     */
    public final void hideTabViews() {
        View view = this.tabLayout;
        if (view == null || dividerView == null || downloadedCompleteTips == null || downloadingTips == null) {
            return;
        }
        view.setVisibility(8);
        dividerView.setVisibility(8);
        downloadedCompleteTips.setVisibility(8);
        downloadingTips.setVisibility(8);
    }

    /**
     * Selects tab 0, the browser, then hands the URL to a DeferredAction 500 ms later.
     */
    public final void openUrlFromNotification(String url) {
        switchTab(0);
        new Handler().postDelayed(new DeferredAction(6, this, url), 500);
    }

    /**
     * With no tab fragment yet, the request is kept in pendingUrlData. Otherwise the browser tab
     * is selected and looked up again. openInNewTab opens the URL in a new tab (tab id 0 is
     * passed); false loads it in the current tab through the presenter. If the browser fragment
     * still isn't found after selecting, the URL is dropped.
     */
    public final void openBrowserUrl(String url, boolean openInNewTab, boolean fromExternal) {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            if (!(currentFragment instanceof WebBrowserFragment2)) {
                getTabManager().selectTab("DownloadFromWebBrowser");
                currentFragment = getCurrentFragment();
            }
            if (currentFragment instanceof WebBrowserFragment2) {
                if (openInNewTab) {
                    ((WebBrowserFragment2) currentFragment).openUrlInTab(0L, url, fromExternal);
                } else {
                    ((WebBrowserFragment2) currentFragment).presenterDelegate.getPresenter().loadUrl(url);
                }
            }
        } else {
            PendingUrlData pendingUrlData = new PendingUrlData();
            pendingUrlData.url = url;
            pendingUrlData.openInNewTab = openInNewTab;
            pendingUrlData.fromExternal = fromExternal;
            this.pendingUrlData = pendingUrlData;
        }
    }

    /**
     * Shown only when the activity was started with a "from" extra, so a plain launch stays
     * silent.
     */
    public final void showNoLinkToast() {
        if (getIntent().getStringExtra("from") != null) {
            Toast.makeText(this, getString(R.string.no_link_detected), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The flag is written before the dialog is shown, so the guide is offered at most once even if
     * showing it does not succeed.
     */
    public final void showDownloadGuide() {
        KeyValueStore keyValueStore = ConfigPrefs.prefs;
        if (!keyValueStore.getBoolean(this, "has_shown_video_download_guide", false)) {
            keyValueStore.putBoolean(this, "has_shown_video_download_guide", true);
            DownloadVideosPromptDialogFragment downloadVideosPromptDialogFragment = new DownloadVideosPromptDialogFragment();
            downloadVideosPromptDialogFragment.setCancelable(true);
            downloadVideosPromptDialogFragment.showSafely(this, "DownloadVideosPromptDialogFragment");
        }
    }

    /**
     * Does for the downloading tip what onRefresh does for the downloaded tip: it shows once per
     * install, while the tab bar is visible and the current fragment is not the Downloading list.
     * Unlike onRefresh, it hides no other bubble.
     */
    @Override
    public final void onForward() {
        if (!isFinishing()) {
            View view = tabLayout;
            if (view == null || view.getVisibility() != 0) {
                return;
            }
            Fragment currentFragment = getCurrentFragment();
            KeyValueStore keyValueStore = ConfigPrefs.prefs;
            if (!keyValueStore.getBoolean(this, "has_downloading_tips_shown", false) && currentFragment != null && !(currentFragment instanceof DownloadingListFragment)) {
                downloadingTips.setVisibility(0);
                downloadingTipsShown = true;
                keyValueStore.putBoolean(this, "has_downloading_tips_shown", true);
            }
        }
    }

    /**
     * Reverses hideTabViews: the bar and the divider always come back, and each bubble returns
     * only if its shown flag is still set.
     */
    public final void showTipViews() {
        View view = tabLayout;
        if (view == null || dividerView == null || downloadedCompleteTips == null || downloadingTips == null) {
            return;
        }
        view.setVisibility(0);
        dividerView.setVisibility(0);
        if (downloadedTipsShown) {
            downloadedCompleteTips.setVisibility(0);
        }
        if (downloadingTipsShown) {
            downloadingTips.setVisibility(0);
        }
    }

    /**
     * TabLayout.getTabAt returns null for an index out of range, so asking for a missing tab is a
     * silent no-op.
     */
    public final void switchTab(int index) {
        TabManager tabManager = getTabManager();
        if (tabManager == null) {
            LOG.debug("switch tab failed: tabActivityDelegate == null");
            return;
        }
        TabLayout.Tab tabAt = tabManager.tabLayout.getTabAt(index);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    /**
     * Any successful result may carry a URL to open. Request 9001 is then passed to the sign-in
     * helper, but only while the cloud tab is current, because its AuthResultCallback is built
     * from that fragment. On any other tab, the helper is not called and a login-error toast is
     * shown.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        StringBuilder sb = new StringBuilder();
        sb.append("MainActivity :requestCode ");
        sb.append(requestCode);
        sb.append(" resultCode ");
        sb.append(resultCode);
        Logger2 logger = LOG;
        logger.debug(sb.toString());
        // This extra's URL loads in the current browser tab rather than a new one.
        if (resultCode == RESULT_OK && intent != null && intent.getStringExtra("fragment_result_bundle_key_start_open_browser") != null) {
            openBrowserUrl(intent.getStringExtra("fragment_result_bundle_key_start_open_browser"), false, false);
        }
        if (requestCode == 9001) {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof CloudDriveFragment) {
                GoogleSignInHelper.onSignInResult(requestCode, resultCode, intent, new AuthResultCallback((CloudDriveFragment) currentFragment));
            } else {
                logger.error("login failed because not in cloud fragment", null);
                Toast.makeText(this, R.string.login_error, Toast.LENGTH_SHORT).show();
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Order matters in this method. Views are looked up before anything reads them. The result
     * launchers are registered here because AndroidX requires registration before the activity is
     * started. On a fresh start, the launch count is raised before checkAndShowPage makes its
     * first-launch checks.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Unless the preference allows screenshots, the window's secure flag (8192) blocks them.
        if (!ConfigPrefs.isScreenshotAllowed(this)) {
            getWindow().setFlags(8192, 8192);
        }
        // If the activity is already finishing after super.onCreate, none of the setup below runs.
        if (isFinishing()) {
            return;
        }
        String stringExtra = getIntent().getStringExtra("from");
        String launchSource = stringExtra == null ? "default" : stringExtra;
        HashMap<String, Object> params = new HashMap<>();
        params.put("is_default_browser", DefaultBrowserUtil.isDefaultBrowser(this) ? "YES" : "NO");
        params.put("is_vpn", AppUtils.isVpnConnected(this) ? "yes" : "no");
        params.put("launch_from", launchSource);
        AnalyticsTracker.getInstance().trackEvent("th_enter_main_ui", params);

        DetectUrlTracker.getInstance();
        // next_day_open is sent on every create between 24 and 48 hours (86400000 to 172800000 ms)
        // after first open; no flag limits it to once.
        long sinceFirstOpen = System.currentTimeMillis() - ConfigPrefs.getFirstOpenTime(AppRuntime.appContext);
        if (sinceFirstOpen > 86400000L && sinceFirstOpen < 172800000L) {
            DetectUrlTracker.LOG.debug("sendNextDayOpenEvent");
            AnalyticsTracker.getInstance().trackEvent("next_day_open", null);
        }
        ConfigPrefs.prefs.putLong(this, "main_page_enter_time", System.currentTimeMillis());

        this.tabLayout = (TabLayout) this.findViewById(R.id.tl_tabs);
        rootLayout = (RelativeLayout) findViewById(com.ironsource.adqualitysdk.sdk.R.id.root_view);
        dividerView = findViewById(R.id.view_divider);
        downloadedCompleteTips = findViewById(R.id.ll_downloaded_complete_tips);

        FrameLayout downloadedCompleteCloudFrame = (FrameLayout) findViewById(R.id.frame_downloaded_complete_tips);
        downloadedCompleteCloudFrame.setVisibility(
                RemoteConfig.getInstance().getBoolean("vd", "CloudEnabled", true) ? View.VISIBLE : View.GONE
        );
        cloudDownloadedCompleteTips = findViewById(R.id.ll_cloud_downloaded_complete_tips);
        // The downloaded tip is shifted by a sixth of the screen width minus 12 dp. On a 360 dp
        // screen that is 60 − 12 = 48 dp, applied as a margin on one side or the other depending
        // on whether the layout is right-to-left.
        float screenWidthDp = AppUtils.getScreenSizeDp(this).width;
        int offset = DimenUtils.dpToPx((float) (screenWidthDp / 6.0 - 12.0));
        if (AppUtils.isRtl(this)) {
            AppUtils.setViewMargins(downloadedCompleteTips, offset, 0, 0, 0);
        } else {
            AppUtils.setViewMargins(downloadedCompleteTips, 0, 0, offset, 0);
        }
        downloadingTips = findViewById(R.id.ll_downloading_tips);

        FrameLayout downloadingCompleteCloudFrame = (FrameLayout) findViewById(R.id.frame_downloading_tips);
        downloadingCompleteCloudFrame.setVisibility(
                RemoteConfig.getInstance().getBoolean("vd", "CloudEnabled", true) ? View.VISIBLE : View.GONE
        );
        ((ServiceView) this.presenterDelegate.getPresenter()).play();
        this.loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackTarget(this));
        this.upgradeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultTarget(this));
        this.downgradeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DowngradeResultCallback(this));
        this.settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new e1_2(this, 2));
        this.rateLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RenameCallback(this));
        // Only a fresh start counts as a launch; recreation from saved state, such as after a
        // rotation, does not.
        if (bundle == null) {
            ConfigPrefs.prefs.putInt(this, ConfigPrefs.getLaunchTimes(this) + 1, "launch_times");
        }
        if (!isFinishing()) {
            new Handler().postDelayed(new DelayedStartRunnable(this, true), 100L);
        }
        ConfigPrefs.prefs.putString(this, "navigation_download_video_referrer_url", "file:///android_asset/guide/index.html");
        ((ServiceView) this.presenterDelegate.getPresenter()).pause();

        // checkAndShowPage only runs once the activity is resumed. Before that, it is handed to
        // runWhenResumed together with the same bundle.
        if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
            checkAndShowPage(bundle);
        } else {
            runWhenResumed(new nh_2(2, this, bundle));
        }

        LOG.debug("Handle ump start");
        AdDirector.handleUmp(this, new UmpCompletionHandler());
        new Handler().postDelayed(new PostLaunchRunnable(this, 1), 1000L);

        ((ServiceView) this.presenterDelegate.getPresenter()).seek();
    }

    /**
     * Cancelling the timer stops further ticks from reaching a destroyed activity. The holder is
     * then dropped and a final task is queued on the low-priority executor.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        TimeoutTimer countdownHolder = this.countdownHolder;
        if (countdownHolder != null) {
            CountDownTimer timer = countdownHolder.timer;
            if (timer != null) {
                timer.cancel();
            }
            this.countdownHolder = null;
        }
        ya destroyTask = new ya(this, 3);
        ThreadPools.lowPriorityExecutor.execute(destroyTask);
    }

    /**
     * Intents delivered to the running activity are routed the same way as the launching one.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleLaunchFrom(intent);
    }

    /**
     * Leaving the foreground cancels any fingerprint check in progress and clears the flag that
     * FingerprintCallback would otherwise clear.
     */
    @Override
    public final void onPause() {
        super.onPause();
        fingerprintVerifying = false;
        FingerprintAuthManager.getInstance(this).cancelAuthentication();
    }

    /**
     * Both onPostCreate overloads apply the same depth order to the tab bar, whichever one the
     * platform calls.
     */
    @Override
    public final void onPostCreate(@Nullable Bundle bundle, @Nullable PersistableBundle persistableBundle) {
        super.onPostCreate(bundle, persistableBundle);
        AppUtils.setViewDepthOrder(13, tabLayout);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The delayed tab refresh is skipped while launchFrom holds one of these four toolbar site
        // sources. After that, the presenter calls run in this order, and showBookmarks schedules
        // its own refresh 200 ms later.
        if (!"from_toolbar_notification_facebook".equals(launchFrom) && !"from_toolbar_notification_instagram".equals(launchFrom) && !"from_toolbar_notification_tiktok".equals(launchFrom) && !"from_toolbar_notification_twitter".equals(launchFrom)) {
            scheduleTabRefresh(false);
        }
        ((ServiceView) this.presenterDelegate.getPresenter()).prepare();
        ((ServiceView) this.presenterDelegate.getPresenter()).stop3();
        ((ServiceView) this.presenterDelegate.getPresenter()).release();
        showBookmarks();
    }

    @Override
    public final void reload() {
        Toast.makeText(this, getString(R.string.toast_acceleration_disabled), 1).show();
    }

    /**
     * Shows a license-downgrade dialog, with at most one fragment per tag at a time. A "cloud"
     * category (in any letter case) gets the cloud dialog; every other category gets the general
     * one. The log names the type: 1 OTHER_REASON, 2 LIFE_TIME_TO_FREE, 3 SUBS_TO_FREE_PAUSED, 4
     * SUBS_TO_FREE_EXPIRED, anything else "null".
     */
    @Override
    public final void addTab(int downgradedType, String licenseCategory, String extra) {
        boolean isCloud = "cloud".equalsIgnoreCase(licenseCategory);
        Logger2 logger = LOG;
        if (isCloud) {
            if (getSupportFragmentManager().findFragmentByTag("vd_cloud_license_downgraded_dialog") != null) {
                logger.debug("License Downgrade Dialog has already been shown, skip a new show request");
                return;
            }
            DowngradeDialogFragment.newInstance(downgradedType, extra).showSafely(this, "vd_cloud_license_downgraded_dialog");
            return;
        }
        logger.debug("showLicenseDowngraded downgradedType "
                .concat(downgradedType != 1
                ? downgradedType != 2 ? downgradedType != 3 ? downgradedType != 4 ? "null" : "SUBS_TO_FREE_EXPIRED" : "SUBS_TO_FREE_PAUSED"
                : "LIFE_TIME_TO_FREE" : "OTHER_REASON"));
        // A fragment already under this tag means a downgrade dialog is showing, so a repeated
        // request is dropped rather than stacking a second dialog.
        if (getSupportFragmentManager().findFragmentByTag("vd_license_downgraded_dialog") != null) {
            logger.debug("License Downgrade Dialog has already been shown, skip a new show request");
            return;
        }
        DowngradeDialog.newInstance(downgradedType, extra).showSafely(this, "vd_license_downgraded_dialog");
    }

    @Override
    public final void closeTab(int count) {
        setTab(count);
    }

    /**
     * Posts a MainRefreshRunnable 200 ms later unless the activity is finishing; onResume and
     * showHistory both go through here.
     */
    @Override
    public final void showBookmarks() {
        if (isFinishing()) return;
        AppRuntime.postDelayed(new MainRefreshRunnable(this, 3), 200L);
    }

    /**
     * Asks for that same refresh, but only when the Downloaded tab is not current.
     */
    @Override
    public final void showHistory() {
        if (!(getCurrentFragment() instanceof DownloadedTabFragment)) {
            showBookmarks();
        }
    }

    @Override
    public final void onPostCreate(@Nullable Bundle bundle) {
        super.onPostCreate(bundle);
        AppUtils.setViewDepthOrder(13, tabLayout);
    }

    /**
     * The first-run download guide opened by showDownloadGuide. Once it is dismissed, a task for
     * the host activity is posted 500 ms later. getActivity is cast to MainActivity there, so this
     * fragment must only be hosted by MainActivity.
     */
    public static class DownloadVideosPromptDialogFragment extends BaseFragment<Presenter> {

        @Override
        @Nullable
        public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View inflate = layoutInflater.inflate(R.layout.dialog_download_videos_prompt, container);
            inflate.findViewById(R.id.btn_view).setOnClickListener(new ActionClickListener5(this, 2));
            return inflate;
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                new Handler().postDelayed(new s_2(mainActivity, 3), 500);
            }
        }
    }

    /**
     * The exit dialog used for exit mode 0. exitApp applies the chosen clearing and then finishes
     * the host activity; with no host it does nothing.
     */
    public static class ClearDataDialogFragment extends ExitAppDialogBase {
        @Override
        public final void exitApp(boolean clearHistory, boolean clearTabs) {
            if (getActivity() == null) {
                return;
            }
            Context context = getContext();
            // The history table is emptied right away, but tab cleanup is only queued on the
            // normal-priority executor. That cleanup may still be running when the activity
            // finishes.
            if (clearHistory) {
                new BrowserHistoryDatabase(context).dbHelper.getWritableDatabase().delete("browser_history", null, null);
            }
            if (clearTabs) {
                TabController tabController = TabController.getInstance(context);
                TabCleanupRunnable cleanupRunnable = new TabCleanupRunnable(2, tabController, context);
                ThreadPools.normalPriorityExecutor.execute(cleanupRunnable);
            }
            // When the stored current tab id equals the URL cache's lastUpdateTime field and that
            // tab still exists in the tab database, the tab is removed as well.
            BrowserUrlCache urlCache = BrowserUrlCache.getInstance(context);
            Context cacheContext = urlCache.appContext;
            long currentTabId = ConfigPrefs.getCurrentTabId(cacheContext);
            if (currentTabId == urlCache.lastUpdateTime) {
                TabController tabController = TabController.getInstance(cacheContext);
                if (tabController.tabDbHelper.getTab(currentTabId) != null) {
                    tabController.removeTab(currentTabId);
                }
            }
            getActivity().finish();
        }
    }

    /**
     * Offers to open a URL found on the clipboard, or to clear the clipboard. The URL comes from
     * the "url" argument. On dismissal, the handled field decides the outcome: while it is false,
     * the URL is added to PendingSetHolder's pendingSet.
     */
    public static class LinkCopiedDialogFragment extends com.welvelix.common.ui.dialog.ThinkDialogFragment.HostDialogFragment<MainActivity> {
        public boolean handled;
        public String url;

        @Override
        @Nullable
        public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            // Without arguments there is no URL, so the dialog dismisses itself and returns an
            // empty view.
            if (arguments == null) {
                dismiss();
                return new View(getActivity());
            }
            this.url = arguments.getString("url");
            View inflate = layoutInflater.inflate(R.layout.dialog_link_copied, container);
            ImageView imageView = inflate.findViewById(R.id.img_icon);
            TextView textView = inflate.findViewById(R.id.tv_link_copied);
            TextView textView2 = inflate.findViewById(R.id.tv_link);
            Button button = inflate.findViewById(R.id.btn_open_link);
            Button button2 = inflate.findViewById(R.id.btn_clear_clipboard);
            inflate.findViewById(R.id.img_close).setOnClickListener(new DismissDialogClickListener(this));
            textView2.setText(this.url);
            int linkType = AppTypeMapper.getLinkType(this.url);
            button.setOnClickListener(new DismissOrOpenClickListener(this, linkType));
            button2.setOnClickListener(new ClipboardClearListener(this));
            // Link type 5 gets the generic link text, icon and button label. Any other type names
            // its app through AppTypeMapper and shows one of four large site icons, chosen by an
            // index from 0 to 3; any other index keeps the layout's own icon.
            if (linkType == 5) {
                textView.setText(getString(R.string.link_detected));
                imageView.setImageResource(R.drawable.ic_vector_detect_link);
                button.setText(R.string.open_link);
            } else {
                textView.setText(getString(R.string.app_link_detected, new Object[]{AppTypeMapper.getAppName(linkType, getActivity())}));
                button.setText(R.string.visit_the_website);
                int typeIndex = v_2.a(linkType);
                if (typeIndex == 0) {
                    imageView.setImageResource(R.drawable.pic_icon_facebook_large);
                } else if (typeIndex != 1) {
                    if (typeIndex != 2) {
                        if (typeIndex == 3) {
                            imageView.setImageResource(R.drawable.pic_icon_tiktok_large);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.pic_icon_twitter_large);
                    }
                } else {
                    imageView.setImageResource(R.drawable.pic_icon_instagram_large);
                }
            }
            return inflate;
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            if (!handled) {
                PendingSetHolder.getInstance(getContext()).pendingSet.add(this.url);
            }
        }
    }

}
