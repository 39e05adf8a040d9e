/*
 * Runs the screen that downloads media from links of several apps. It wires app shortcut views to
 * click listeners, hosts a bottom-sheet browser area, and shows a native ad unless the user has a
 * pro license. It presents a chain of child dialogs: app chooser, tips, detecting, cancel, error
 * and media selection. Each dialog reports back through a fragment-result listener registered
 * right after it is shown. The fragment registers with the default EventBus in onViewCreated and
 * unregisters in onDestroy, and it reloads or hides the ad when the license changes. Dialogs
 * appear only while the lifecycle is STARTED or RESUMED, so requests made in the background are
 * dropped.
 */
package app.download.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.internal.ads.g_2;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.presenter.DownloadFromAppPresenter;
import com.drasavik.main.ui.view.DownloadBottomSheetView;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import links.AppTypeMapper;
import ads.interstitial.InterstitialAdController;
import ads5.AdManager;
import analytics.AnalyticsTracker;
import app.billing2.LicenseStatusChangedEvent;
import app.norritro.ui.DispatchClickListener;
import appcontext.AppContextHolder;
import app.log.Logger2;
import app.support.ConfigPrefs;
import app.ui.callback2.LifecycleListener;
import app.ui.dialog.BottomTipsDialogFragment;
import app.ui.dialog.ChooseAppDialogFragment;
import app.ui.dialog.DetectingDialog;
import app.ui.dialog.ErrorMessageDialogFragment;
import app.ui.dialog.ImageVideoSelectFragment;
import app.ui.dialog.TipsDialogFragment;
import app.ui.listeners2.UpdateRedDotTask;
import app.util.AdapterCache;
import app.util.AppUtils;
import browser.DetectUrlTracker;
import app.webmedia.DownloadTaskStatus;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.util.TrackingHelper;
import licensing.LicenseManager;
import mvp.RequiresPresenter;
import ui.titlebar.TitleBarFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Declares DownloadFromAppPresenter as the presenter type this fragment requires.
 */
@RequiresPresenter(DownloadFromAppPresenter.class)
public class DownloadFromAppFragment extends TitleBarFragment<LifecycleListener> {

    public static final Logger2 logger = Logger2.forClass(DownloadFromAppFragment.class);

    /**
     * Cleared by cancelDelayedTask when it removes everything queued on delayHandler.
     */
    public boolean delayedTaskPending;
    /**
     * Read from preferences when the view is created; true, the default, makes the no-watermark
     * tip text visible.
     */
    public boolean showWatermarkTips;

    /**
     * Selects the display_mode argument in showImageVideoSelectDialog: 0 passes 0 and any other
     * value passes 1.
     */
    public int displayMode;

    public View tipsContainerView;
    public View facebookView;
    public View instagramView;
    public View tiktokView;
    public View twitterView;

    public View maskView;

    public LinearLayout adsContainer;
    public AppCompatTextView watermarkTextView;

    /**
     * Handle of the requested native ad. While it is non-null, loadAd does nothing, and onDestroy
     * destroys it.
     */
    public AdManager.AdLoadHandle adLoadRequest;
    public boolean adLoaded = false;

    public DownloadBottomSheetView browserArea;

    public int detectCount;
    public long lastActionTime;
    /**
     * Read here only by cancelDelayedTask, which does nothing while the handler is null.
     */
    public Handler delayHandler;

    public int maxRetryCount = 5;

    /** The app whose link is being detected, whether that detection finished, and its failed attempts. */
    public int appType;
    public boolean detectFinished;
    public int failedCount;
    /** Whether an ad has started over this screen, and whether the user is known to be signed in to the app being detected. */
    public boolean adStarted;
    public final LoginStatus loginStatus = new LoginStatus();

    /**
     * A mutable box: the loginStatus field that holds it is final, yet loggedIn can still be
     * changed through it.
     */
    public static final class LoginStatus {
        public boolean loggedIn;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_download_from_app, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments may be absent. When they are present, the pass-next-auto-detect flag (default
        // false) is handed with the logger to g_2.d.
        Bundle arguments = getArguments();
        if (arguments != null) {
            g_2.d("mIsPassNextAutoDetect ", arguments.getBoolean("key_is_pass_next_auto_detect", false), logger);
        }

        tipsContainerView = view.findViewById(R.id.v_tips_container);
        facebookView = view.findViewById(R.id.v_facebook);
        instagramView = view.findViewById(R.id.v_instagram);
        tiktokView = view.findViewById(R.id.v_tiktok);
        twitterView = view.findViewById(R.id.v_twitter);
        adsContainer = view.findViewById(R.id.ll_ads);
        watermarkTextView = view.findViewById(R.id.iv_tip_watermark);
        browserArea = view.findViewById(R.id.web_browser_area);

        maskView = view.findViewById(R.id.v_mask);

        // The preference defaults to true, so the tip stays visible until false is stored under
        // this key.
        showWatermarkTips = ConfigPrefs.prefs.getBoolean(requireContext(), "first_show_tiktok_no_watermark_tips", true);
        if (showWatermarkTips) {
            watermarkTextView.setVisibility(View.VISIBLE);
        }

        // The browser area is set up with the host activity and then given a
        // DownloadSheetCallbacks bound to this fragment. onDestroy clears that listener and
        // unregisters the area from EventBus.
        browserArea.setup(requireActivity());
        browserArea.listener = new DownloadSheetCallbacks(this);

        // The long-press shortcuts on three app views are attached only when debug mode is enabled
        // in preferences.
        if (ConfigPrefs.isDebugEnabled(getContext())) {
            instagramView.setOnLongClickListener(new DisplayModeLongClickListener(this));
            facebookView.setOnLongClickListener(new BottomSheetLongClickListener(this));
            tiktokView.setOnLongClickListener(new BatteryPermissionLongClickListener(this));
        }

        tipsContainerView.setOnClickListener(new TitleBarClickListener2(this, 0));

        facebookView.setOnClickListener(new DispatchClickListener(this, 1));
        instagramView.setOnClickListener(new TabSwitchClickListener(this));
        tiktokView.setOnClickListener(new MultiClickListener(this));
        twitterView.setOnClickListener(new MultiActionClickListener7(this, 0));

        AnalyticsTracker.getInstance().trackEvent("enter_download_from_app", null);

        // The isRegistered check prevents the exception EventBus throws on a second register. That
        // can happen when the view is recreated for the same fragment instance before onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        AppUtils.setViewDepthOrder(2, view.findViewById(R.id.fl_app_name_container));
    }

    @Override
    public final void onTitleBarReady(@NonNull TitleBar titleBar) {
        // Builds the right-hand title buttons. Pro users get an empty list; other users get one
        // upgrade entry.
        ArrayList<titlebar.TitleButtonInfo> menuItems = new ArrayList<>();

        if (!LicenseManager.getInstance().hasProLicense()) {
            @SuppressLint("InflateParams")
            View upgradeView = View.inflate(getContext(), R.layout.title_button_view_pro, null);

            titlebar.TitleButtonInfo upgradeMenuItem = new titlebar.TitleButtonInfo(new titlebar.ButtonTextInfo(getString(R.string.upgrade_to_pro)), upgradeView, new FileChooserResultListener(this));
            // The upgrade entry is added to the list but starts hidden.
            upgradeMenuItem.visible = false;
            menuItems.add(upgradeMenuItem);
        }
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.begin();
        titleBar.titleTextColor = requireContext().getColor(R.color.text_common_color_first);
        titleBar.normalButtons = menuItems;
        configure.titleBar.setRightButtonCount(1);
        titleBar.popupBackground = requireContext().getDrawable(R.drawable.shape_bg_titlebar_popup_menu);
        configure.apply();
    }

    public final void dismissDetectingDialog() {
        // The instanceof check also covers the case where no fragment is found. showCancelDialog
        // shows its tips dialog under this same tag.
        Fragment detectingDialogFragment = getChildFragmentManager().findFragmentByTag("DetectingDialogFragment");
        if (detectingDialogFragment instanceof DetectingDialog) {
            ((DetectingDialog) detectingDialogFragment).dismissAllowingStateLoss();
        }
    }

    public final void loadAd() {
        // Skips the load if the view was never created, which leaves the container null, or if a
        // load was already requested.
        if (adsContainer == null) {
            return;
        }

        if (adLoadRequest != null) {
            return;
        }

        logger.debug("load ad");

        adLoadRequest = AdManager.getInstance().loadNativeAd(new AdLoadListener(this));
    }

    // Choose Tips Popup Dialog
    public final void showChooseDialog(int appType) {
        ChooseAppDialogFragment chooseAppDialogFragment = new ChooseAppDialogFragment();
        Bundle args = new Bundle();
        // The dialog receives the app type, or 0 for an unknown one.
        args.putInt("app_type_value", AppTypeMapper.normalize(appType));
        chooseAppDialogFragment.setArguments(args);

        // The chooser is shown only while STARTED or RESUMED. Otherwise the method returns before
        // registering a result listener, so no chooser result can arrive.
        Lifecycle.State state = getLifecycle().getCurrentState();

        if (state == Lifecycle.State.STARTED || state == Lifecycle.State.RESUMED) {
            chooseAppDialogFragment.show(getChildFragmentManager(), "ChooseBottomDialogFragment");
        } else {
            return;
        }

        // Registered after show, with this fragment as lifecycle owner. ChooseResultListener gets
        // the original appType, not the normalized value passed to the dialog.
        getChildFragmentManager().setFragmentResultListener("request_key_choose_result", this, new ChooseResultListener(this, appType));
    }

    // Show Download Tips Popup Dialog
    @SuppressLint("CutPasteId")
    public final void showDownloadTips(int appType) {
        DetectUrlTracker.getInstance();
        // The tip-click analytics are sent only when the app type maps to a non-empty name; the
        // interstitial below is requested in either case.
        String appName = AppTypeMapper.getAppName(appType, AppContextHolder.context);
        if (!TextUtils.isEmpty(appName)) {
            DetectUrlTracker.LOG.debug("clickAppTips. app = " + appName);
            TrackingHelper.trackEventWithParam("app", appName, AnalyticsTracker.getInstance(), "click_app_tip");
        }

        // AppTypeTipsCallback carries this fragment and appType to the interstitial controller
        // under the I_EnterDownloadTips placement.
        InterstitialAdController.getInstance().showByProgressMode(requireActivity(),
                "I_EnterDownloadTips", new AppTypeTipsCallback(this, appType));
    }

    public final void cancelDelayedTask() {
        // Without a handler there is nothing to cancel and the pending flag is left unchanged.
        // removeCallbacksAndMessages(null) drops every callback and message queued on that
        // handler, not just one task.
        if (this.delayHandler != null) {
            this.delayedTaskPending = false;
            this.delayHandler.removeCallbacksAndMessages(null);
            logger.debug("runnable delay post ==> cancel");
        }
    }

    public final void showCancelDialog(DownloadTaskStatus taskInfo, int appType) {
        Context context = getContext();
        // A detached fragment has no context to build the dialog strings, so nothing is shown.
        if (context == null) {
            return;
        }

        TipsDialogFragment tipsDialogFrag = new TipsDialogFragment();
        Bundle args = BottomTipsDialogFragment.newArguments(context.getString(R.string.cancel_downloading), "",
                context.getString(com.ironsource.adqualitysdk.sdk.R.string.no),
                context.getString(com.ironsource.adqualitysdk.sdk.R.string.yes));
        tipsDialogFrag.setArguments(args);
        // Not cancelable, so back presses and outside taps do not close it; the user has to pick a
        // button.
        tipsDialogFrag.setCancelable(false);

        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED && getLifecycle().getCurrentState() != Lifecycle.State.STARTED) {
            return;
        }

        // Shown under the DetectingDialogFragment tag, which dismissDetectingDialog also looks up.
        // The answer comes back under REQUEST_KEY to DialogResultListener2, along with the task
        // and the app type.
        tipsDialogFrag.show(getChildFragmentManager(), "DetectingDialogFragment");
        getChildFragmentManager().setFragmentResultListener("REQUEST_KEY", this, new DialogResultListener2(this, taskInfo, appType));
    }

    public final void showErrorDialog(long errorCode, String errorMessage) {
        // Any open detecting dialog is closed first, so the error takes its place.
        dismissDetectingDialog();

        ErrorMessageDialogFragment errorMessageDialogFragment = new ErrorMessageDialogFragment();

        String webUrl = "";
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = "";
        }

        Bundle args = new Bundle();
        args.putLong("arg_error_code", errorCode);
        args.putString("arg_error_message", errorMessage);
        args.putString("arg_web_url", webUrl);
        args.putBoolean("arg_show_open_button", true);
        errorMessageDialogFragment.setArguments(args);
        errorMessageDialogFragment.setCancelable(false);

        Lifecycle.State state = getLifecycle().getCurrentState();
        // Outside STARTED or RESUMED the error dialog is built but never shown.
        if (state == Lifecycle.State.RESUMED || state == Lifecycle.State.STARTED) {
            errorMessageDialogFragment.show(getChildFragmentManager(), "DetectFromAppErrorMessageDialogFragment");
        }
    }

    public final void showMixMediaSelectDialog(DownloadTaskStatus taskStatus, int appType) {
        // Works like showImageVideoSelectDialog but passes display mode 2 along with the task's
        // title and referrer URL.
        dismissDetectingDialog();

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // A selection dialog already present in the activity's fragment manager blocks a second
        // one. The child manager is checked again before showing.
        FragmentManager parentFragmentManager = activity.getSupportFragmentManager();
        Fragment imageAndVideoDownloadSelectDialogFragment =
                parentFragmentManager.findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment");
        if (imageAndVideoDownloadSelectDialogFragment != null) {
            return;
        }

        // Shown only when the host is MainActivity and its current fragment is a
        // DownloadFromAppFragment, so nothing appears while another tab is current.
        if (!(activity instanceof MainActivity) ||
                !(((MainActivity) activity).getCurrentFragment() instanceof DownloadFromAppFragment)) {
            return;
        }
        ImageVideoSelectFragment dialogFragment = new ImageVideoSelectFragment();
        Bundle args = new Bundle();
        args.putInt("display_mode", 2);
        args.putBoolean("from_web_browser", false);
        args.putString("referrer_url", taskStatus.referrerUrl);
        // The task object itself goes into AdapterCache under mix_media_data rather than into the
        // arguments Bundle.
        AdapterCache.getInstance().put(taskStatus, "mix_media_data");
        args.putFloat("top_margin", 0);
        args.putString("title", taskStatus.title);
        args.putBoolean("image_select_all", true);
        dialogFragment.setArguments(args);

        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment oldImageAndVideoSelectDialogFragment =
                childFragmentManager.findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment");
        // Detection success is reported only when the dialog is actually shown: no dialog exists
        // under this tag in the child manager, and the lifecycle is STARTED or RESUMED.
        if (oldImageAndVideoSelectDialogFragment == null && (getLifecycle().getCurrentState() == Lifecycle.State.STARTED
                || getLifecycle().getCurrentState() == Lifecycle.State.RESUMED)) {
            DetectUrlTracker.getInstance();
            String appName = AppTypeMapper.getAppName(appType, requireContext());
            DetectUrlTracker.reportDetectSuccess(appName, null);
            showDialog(dialogFragment, "ImageAndVideoDownloadSelectDialogFragment");
            // The request_key_end result reaches DialogCancelListener along with the task and the
            // app type.
            getChildFragmentManager().setFragmentResultListener("request_key_end",
                    this, new DialogCancelListener(this, taskStatus, appType));
        }
    }

    public final void showImageVideoSelectDialog(int appType) {
        dismissDetectingDialog();

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        FragmentManager parentFragmentManager = activity.getSupportFragmentManager();
        Fragment imageAndVideoDownloadSelectDialogFragment =
                parentFragmentManager.findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment");
        if (imageAndVideoDownloadSelectDialogFragment != null) {
            return;
        }

        if (!(activity instanceof MainActivity) ||
                !(((MainActivity) activity).getCurrentFragment() instanceof DownloadFromAppFragment)) {
            return;
        }
        ImageVideoSelectFragment dialogFragment = new ImageVideoSelectFragment();
        Bundle args = new Bundle();
        if (displayMode == 0) {
            args.putInt("display_mode", 0);
        } else {
            args.putInt("display_mode", 1);
        }
        args.putBoolean("from_web_browser", false);
        // The referrer comes from the browser area, or is null if the view was never created.
        args.putString("referrer_url", browserArea != null ? browserArea.getReferrerUrl() : null);
        args.putFloat("top_margin", 0);
        args.putBoolean("image_select_all", true);
        dialogFragment.setArguments(args);

        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment oldImageAndVideoSelectDialogFragment =
                childFragmentManager.findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment");
        if (oldImageAndVideoSelectDialogFragment == null && (getLifecycle().getCurrentState() == Lifecycle.State.STARTED
                || getLifecycle().getCurrentState() == Lifecycle.State.RESUMED)) {
            DetectUrlTracker.getInstance();
            String appName = AppTypeMapper.getAppName(appType, requireContext());
            DetectUrlTracker.reportDetectSuccess(appName, null);
            dialogFragment.show(getChildFragmentManager(), "ImageAndVideoDownloadSelectDialogFragment");
            getChildFragmentManager().setFragmentResultListener("request_key_end", this, new CancelResultListener(this, appType));
        }
    }

    @Override
    public final void onTabShown() {
        selected = true;

        logger.debug("onActive");
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (!mainActivity.isFinishing()) {
                // The red-dot update is posted 100 ms later on a Handler bound to the current
                // thread's looper, and it is skipped if the activity is finishing.
                new Handler().postDelayed(new UpdateRedDotTask(mainActivity, false), 100);
            }

            // A tab refresh is scheduled only while the activity is RESUMED.
            if (mainActivity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                mainActivity.scheduleTabRefresh(false);
            }
        }

        // Each time the tab is shown, an ad load is attempted; loadAd ignores the call if a load
        // was already requested.
        loadAd();
    }

    @Override
    public final void onDestroy() {
        if (adLoadRequest != null) {
            adLoadRequest.destroy();
        }

        // The browser area is detached from this fragment and unregistered from EventBus before
        // this fragment unregisters itself.
        if (browserArea != null) {
            browserArea.listener = null;
            EventBus.getDefault().unregister(browserArea);
        }

        HostHolder.get().onDestroy();

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Delivered on the main thread. With a pro license the ad container is hidden; without one, an
     * ad load is attempted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        if (LicenseManager.getInstance().hasProLicense()) {
            if (adsContainer == null) {
                return;
            }

            adsContainer.setVisibility(View.GONE);
        } else {
            loadAd();
        }
    }

    @Override
    public final void onTabRefresh() {
        // Every tab refresh requests an interstitial under the I_SwitchMainPageTab placement, with
        // no callback.
        InterstitialAdController.getInstance().showByProgressMode(requireActivity(), "I_SwitchMainPageTab", null);
    }
}
