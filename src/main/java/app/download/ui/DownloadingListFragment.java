/*
 * Shows active downloads in a tab of the main activity, fed by DownloadingListPresenter through
 * the FileListView callbacks. showFiles takes the rows, trims the pause-all and resume-all title
 * bar buttons, toggles the empty view and its native ad, and diffs the rows into
 * DownloadListAdapter3. showFiles dereferences menuItems and titleBar2, which only onTitleBarReady
 * sets. The selected flag, set on tab show and hide, gates empty-view ad loading and pausing of
 * list ads. setButtonsEnabled and checkBatteryPermission drive the wifi and battery banners, and
 * setEditMode switches to multi-selection with a bottom action bar.
 */
package app.download.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.adapter.HackedLinearLayoutManager;
import com.drasavik.main.ui.presenter.DownloadingListPresenter;
import com.drasavik.main.ui.view.AccelerateView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.interstitial.InterstitialAdController;
import permission.PermissionRequester;
import ads5.AdManager;
import adtypes.AdType;
import analytics.AnalyticsTracker;
import app.adapters.FeedbackLaunchHandler;
import app.norritro.ui.DownloadListAdapter3;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.permission.PermissionUtils;
import app.support.ConfigPrefs;
import app.support.ThumbnailHelper;
import app.task.DispatchRunnable2;
import app.ui.callback2.FileListView;
import app.ui.callback2.QueueListener;
import app.util.AppUtils;
import app.util.CloudFileUtils;
import app.util.FileUtils;
import app.ui2.TitleBarHelper;
import ui.titlebar.TitleBarFragment;
import downloads.DownloadItemWrapper;
import feedback.listener.ActionClickListener;
import feedback.listener.DialogActionClickListener;
import licensing.LicenseManager;
import listener.AccelerateActionHandler;
import app.ui.base.BaseFragment;
import mvp.RequiresPresenter;
import nativead.EmptyViewAdCallback;
import status.StatusNameUtils;
import app.mvp.Presenter;
import app.cloud.key.CloudSignatureKey;
import accelerate.AccelerateTrialManager;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(DownloadingListPresenter.class)
public class DownloadingListFragment extends TitleBarFragment<QueueListener> implements FileListView {
    public static final Logger2 LOG = new Logger2("DownloadingListFragment");
    /**
     * Drives the separate title bar used during edit mode. It is created in onViewCreated, which
     * also sets its callback.
     */
    public TitleBarHelper editModeManager;
    /**
     * True while multi-selection is active. setEditMode keeps it in step with the adapter's
     * selectionMode, and updateSelectionBar does nothing while it is false.
     */
    public boolean editMode;

    public LinearLayout wifiRemindLayout;
    public TextView wifiMessageTextView;
    public LinearLayout bottomTabLayout;
    /**
     * setButtonsEnabled hides it first. After that, only the VisibilityRunnable built in
     * checkBatteryPermission changes it.
     */
    public LinearLayout requestBatteryPermissionLayout;
    public AccelerateView accelerateView;
    public ViewGroup emptyView;
    public ViewGroup emptyViewAdContainer;
    public RelativeLayout downloadPathLayout;
    public DownloadListAdapter3 adapter;
    /**
     * Created and init()ed in onViewCreated and released in onDestroy. onTabShown passes it to the
     * presenter each time the tab is shown.
     */
    public PermissionRequester adHelper;
    @Nullable
    public AdManager.AdLoadHandle nativeAdHandle;
    /**
     * Stored by setButtonsEnabled only when the only-wifi setting is on; otherwise both flags keep
     * their previous values.
     */
    public boolean networkAvailable;
    public boolean wifiEnabled;
    /**
     * One holder is created per fragment and given to the adapter as its host, so rows reach this
     * fragment through it.
     */
    public final FragmentRef adapterListener = new FragmentRef();
    /**
     * elapsedRealtime of the last onTabShown. The 0 start value makes the first show skip the
     * ad-refresh check.
     */
    public long lastActiveTime = 0L;
    /**
     * Rebuilt from scratch by onTitleBarReady and trimmed by showFiles before it is pushed to the
     * title bar.
     */
    public ArrayList menuItems;
    /**
     * Kept as fields because showFiles adds and removes these exact instances with contains and
     * remove. onTitleBarReady replaces them with new ones on every call.
     */
    public titlebar.TitleButtonInfo pauseAllItem,resumeAllItem;

    /**
     * Null until onTitleBarReady runs, which is why hideProgress and setEditMode check it.
     */
    public TitleBar titleBar2;

    /** What the list adapter's rows reach this fragment through. */
    public final class FragmentRef {
        public final DownloadingListFragment fragment = DownloadingListFragment.this;
    }

    /**
     * The path handed to ImagePreviewCallback is userAgent when both originalUrl and userAgent are
     * non-empty, otherwise pageTitle. The preview is started through the interstitial controller
     * under the placement "I_PreviewImage".
     */
    public static void previewImage(DownloadingListFragment fragment, DownloadTaskData data) {
        // The video stream's own file (video_path) is used only when the task has a separate audio
        // stream (audio_url) and that file is set. Otherwise the task's URL is previewed.
        String path = !TextUtils.isEmpty(data.originalUrl) && !TextUtils.isEmpty(data.userAgent) ? data.userAgent : data.pageTitle;
        InterstitialAdController.getInstance().showByProgressMode(fragment.requireActivity(), "I_PreviewImage",
                new ImagePreviewCallback(fragment, path, data));
    }

    /**
     * A null or empty list removes both bulk buttons and shows the empty view. Otherwise both
     * buttons are re-added, then trimmed by item status, before the rows reach the adapter.
     */
    @Override
    public final void showFiles(List<DownloadItemWrapper> items) {
        LOG.debug("onDataLoaded");
        if (items != null && !items.isEmpty()) {
            // Re-adding first lets a button removed by an earlier call return once its condition
            // holds again. The contains checks keep it from appearing twice.
            if (!menuItems.contains(pauseAllItem))menuItems.add(pauseAllItem);
            if (!menuItems.contains(resumeAllItem))menuItems.add(resumeAllItem);

            // Pause-all stays only if at least one item is downloading.
            boolean has = false;
            for (DownloadItemWrapper data : items) {
                if (StatusNameUtils.isDownloading(data.taskData.version)) {
                    has = true;
                    break;
                }
            }

            if(!has)menuItems.remove(pauseAllItem);

            // Resume-all is removed only when every item is downloading. Example: one downloading
            // and one paused item keeps both buttons, two downloading items drop resume-all, and
            // two paused items drop pause-all.
            has = true;
            for (DownloadItemWrapper data : items) {
                if (!StatusNameUtils.isDownloading(data.taskData.version)) {
                    has = false ;
                    break;
                }
            }
            if(has)menuItems.remove(resumeAllItem);
            emptyView.setVisibility(View.GONE);
        } else {
            menuItems.remove(pauseAllItem);
            menuItems.remove(resumeAllItem);
            emptyView.setVisibility(View.VISIBLE);
            // Loads only while the tab is selected; loadEmptyViewAd returns early otherwise.
            loadEmptyViewAd();
        }

        TitleBar.Configure tiEdit = titleBar2.getConfigure();
        tiEdit.setButtons(menuItems);
        tiEdit.apply();

        // List ads are paused while the tab is not selected. The adapter is redrawn only when the
        // flag changes while the tab is selected; while hidden, the flag is just stored.
        boolean paused = !selected;
        if (adapter.adsPaused != paused) {
            adapter.adsPaused = paused;
            if (selected) {
                adapter.notifyDataSetChanged();
            }
        }

        // With existing data, only the differences are dispatched to the list
        List<DownloadItemWrapper> oldItems = adapter.items;
        // calculateDiff compares the old and new lists before adapter.items is swapped, and the
        // updates are dispatched only after the swap, so the dispatched positions match the new
        // data. If either list is null, a full refresh is used.
        if (oldItems != null && items != null) {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(adapter.new DiffCallback(oldItems, items));
            adapter.items = items;
            diffResult.dispatchUpdatesTo(adapter);
        } else {
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }

        presenterDelegate.getPresenter().onQueueDone();
    }

    @Override
    public final void onTabRefresh() {
        InterstitialAdController.getInstance().showByProgressMode(requireActivity(), "I_SwitchMainPageTab", null);
    }


    /**
     * Returns at once unless the only-wifi setting is on. With network and wifi, the wifi banner
     * is hidden and the battery check runs. With network but no wifi, the banner shows
     * wifi_disconnect. With no network, it shows wifi_is_off_message.
     */
    @Override
    public final void setButtonsEnabled(boolean networkAvailable, boolean wifiEnabled) {
        if (!ConfigPrefs.isOnlyWifi(requireContext())) {
            return;
        }

        // Hidden first, so only one of the two banners is visible. It can come back only through
        // checkBatteryPermission, on the branch where wifi is connected.
        requestBatteryPermissionLayout.setVisibility(View.GONE);

        this.networkAvailable = networkAvailable;
        this.wifiEnabled = wifiEnabled;

        // Check network condition
        if (networkAvailable) {
            //如果wifi断开网络已经连上显示wifi断开
            if (wifiEnabled) {
                wifiRemindLayout.setVisibility(View.GONE);
                checkBatteryPermission();
            } else {
                wifiRemindLayout.setVisibility(View.VISIBLE);
                wifiMessageTextView.setText(getString(R.string.wifi_disconnect));
            }
        } else {
            wifiRemindLayout.setVisibility(View.VISIBLE);
            wifiMessageTextView.setText(getString(R.string.wifi_is_off_message));
        }

    }

    /**
     * Hides the wifi banner and decides the battery banner from whether the app ignores battery
     * optimizations. VisibilityRunnable applies that result to the layout.
     */
    public final void checkBatteryPermission() {
        wifiRemindLayout.setVisibility(View.GONE);

        final boolean hasBatteryUnrestricted = PermissionUtils.isIgnoringBatteryOptimizations2(requireContext());
        String msg = "Has BatteryUnrestricted: " + hasBatteryUnrestricted;
        LOG.debug(msg);

        Runnable runnable = new VisibilityRunnable(this, hasBatteryUnrestricted);
        // onTabShown can call this before onViewCreated has found the layout. In that case the
        // runnable is wrapped in DispatchRunnable2 and posted 300 ms later on a Handler bound to
        // the calling thread's looper.
        if (requestBatteryPermissionLayout != null) {
            runnable.run();
        } else {
            // 延迟还没有初始化的layout调度
            new Handler().postDelayed(new DispatchRunnable2(2,this, runnable), 300L);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onTabShown() {
        // Later showFiles and loadEmptyViewAd calls read this flag.
        selected = true;
        MainActivity activity = (MainActivity) getActivity();
        if (null != activity) {
            // Showing this tab clears the activity's downloading tip. In exitAppModeTwo, it also
            // marks an upgrade as pending.
            activity.downloadingTipsShown = false;
            activity.downloadingTips.setVisibility(View.GONE);
            activity.presenterDelegate.getPresenter().stop3();

            if (activity.exitAppModeTwo) {
                activity.upgradePending = true;
            }
        }

        AnalyticsTracker.getInstance().trackEvent("enter_downloading_page", null);

        // Interstitials are preloaded only when the presenter had to ask for storage permission
        // through this helper.
        if (presenterDelegate.getPresenter().onQueueFilter(adHelper)) {
            AdManager.getInstance().preloadInterstitial();
        }

        // With only-wifi off, setButtonsEnabled would return early and never reach the battery
        // check, so that check is called directly here.
        if (ConfigPrefs.isOnlyWifi(MainThreadPoster.appContext)) {
            presenterDelegate.getPresenter().onQueueEmpty();
        } else {
            this.checkBatteryPermission();
        }
        presenterDelegate.getPresenter().onQueueDone();
        LOG.debug("load data in onActive");

        final long now = SystemClock.elapsedRealtime();
        // Example: last shown at 100000 ms and now 170000 ms gives 70000 > 60000, so list ads
        // refresh. A return within a minute keeps the current ads.
        if (this.lastActiveTime > 0) {
            long passedTime = now - this.lastActiveTime;
            if (passedTime > 60000L) {
                if (adapter != null) {
                    adapter.refreshAds();
                }
            }
        }


        presenterDelegate.getPresenter().onQueueCleared();

        // The clock is read again rather than reusing now, so time spent in the presenter calls
        // above counts toward the next interval.
        this.lastActiveTime = SystemClock.elapsedRealtime();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void updateState( boolean showAccelerateView, boolean showPrompt, boolean accelerating, int minuteLeft) {
        if (adapter == null || accelerateView == null) {
            return;
        }

        if (showAccelerateView) {
            accelerateView.setVisibility(View.VISIBLE);

            if (accelerating) {
                if (minuteLeft > 0) {
                    accelerateView.setState(AccelerateView.State.AcceleratingWithCountingDown);
                    String leftTrialTime = accelerateView.getContext().getString(R.string.accelerating_left_trial_time);
                    String leftTime = accelerateView.getContext().getResources()
                            .getQuantityString(R.plurals.accelerating_left_time, minuteLeft, Integer.valueOf(minuteLeft));
                    // The bold range runs from the end of the trial-time prefix to the end of the
                    // joined text. Example: a 10-char prefix and a 20-char text bold chars 10 to
                    // 20.
                    int boldStart = leftTrialTime.length();
                    String text = com.mbridge.msdk.activity.a_2.c(leftTrialTime, " ", leftTime);
                    accelerateView.messageView.setText(text);
                    AppCompatTextView titleTextView = accelerateView.messageView;
                    int boldEnd = text.length();
                    // Bold the remaining-time part
                    SpannableString spannable = new SpannableString(titleTextView.getText().toString());
                    // 1 is Typeface.BOLD and 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                    spannable.setSpan(new StyleSpan(1), boldStart, boldEnd, 18);
                    titleTextView.setText(spannable);
                    titleTextView.invalidate();
                } else {
                    accelerateView.setState(AccelerateView.State.AcceleratingWithNoAdsPrompt);
                }

            } else {
                accelerateView.setState(AccelerateView.State.PromoteAcceleration);
            }

        } else {
            accelerateView.setVisibility(View.GONE);
        }

        // The adapter redraws only when the prompt flag actually changes.
        if (showPrompt != adapter.showAcceleratePrompt) {
            adapter.showAcceleratePrompt = showPrompt;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onTabHidden() {
        // With selected cleared, later showFiles calls pause list ads and loadEmptyViewAd waits.
        selected = false;

        MainActivity activity = (MainActivity) getActivity();
        if (null != activity) {
            activity.presenterDelegate.getPresenter().stop3();
        }
    }

    @Override
    public final void onTitleBarReady( @NonNull TitleBar titleBar) {
        // A new list is built on every call, including calls from hideProgress, so buttons that
        // showFiles trimmed reappear until its next call.
        menuItems = new ArrayList<>();
        titleBar2 = titleBar;

        // Passed to setRightButtonCount below. It starts at 2 and becomes 3 when the upgrade
        // button is added for users without a pro license.
        int size = 2;
        if (!LicenseManager.getInstance().hasProLicense()) {
            @SuppressLint("InflateParams")
            View customUpgradeButtonView = View.inflate(getContext(),
                    R.layout.title_button_view_pro,
                    null);
            final String text = getString(R.string.upgrade_to_pro);
            titlebar.TitleButtonInfo tmpItem = new titlebar.TitleButtonInfo(
                    new titlebar.ButtonTextInfo(
                            // 设置标题
                            text),
                    customUpgradeButtonView,
                    new UpgradeTitleBarListener(this));
            // The upgrade button sits directly on the bar. Feedback, pause-all and resume-all are
            // marked inMenu.
            tmpItem.inMenu = false;
            menuItems.add(tmpItem);
            ++size;
        }
        titlebar.TitleButtonInfo tmpItem = new titlebar.TitleButtonInfo(new titlebar.IconInfo(R.drawable.ic_vector_feedback),
                new titlebar.ButtonTextInfo(getString(R.string.feedback)),
                new FeedbackLaunchHandler(this));
        tmpItem.iconColorRes = R.color.text_common_color_first;
        tmpItem.inMenu = true;
        menuItems.add(tmpItem);

        // Recreated on each call, so showFiles works with these newest instances.
        pauseAllItem = new titlebar.TitleButtonInfo(
                new titlebar.IconInfo(R.drawable.ic_vector_pause_all),   // 图标
                new titlebar.ButtonTextInfo(getString(R.string.pause_all)),   // 标题
                new com.applovin.impl.sdk.ad.i_2(this));
        pauseAllItem.iconColorRes = R.color.text_common_color_first;
        pauseAllItem.inMenu = true;
        menuItems.add(pauseAllItem);
        resumeAllItem = new titlebar.TitleButtonInfo(
                new titlebar.IconInfo(R.drawable.ic_vector_resume_all),   // 图标
                new titlebar.ButtonTextInfo(getString(R.string.resume_all)),   // 标题
                new com.applovin.impl.sdk.ad.j_2(this));
        resumeAllItem.iconColorRes = R.color.text_common_color_first;
        resumeAllItem.inMenu = true;
        menuItems.add(resumeAllItem);
        // 设置titleBar样式
        TitleBar.Configure tiEdit = titleBar.getConfigure();
        // begin clears earlier configuration before the fields below are set and applied.
        tiEdit.begin();
        tiEdit.titleBar.titleBackgroundColor = requireContext().getColor(R.color.primary_bg_color);
        tiEdit.setTitle(getString(R.string.downloading_in_tab));
        tiEdit.titleBar.titleTextColor = requireContext().getColor(R.color.text_common_color_first);
        tiEdit.titleBar.popupBackground = requireContext().getDrawable(R.drawable.shape_bg_titlebar_popup_menu_browser_home);
        tiEdit.setButtons(menuItems);

        tiEdit.setBackEnabled(false);
        tiEdit.titleBar.setRightButtonCount(size);
        tiEdit.titleBar.moreButtonVisibility = View.VISIBLE;
        tiEdit.titleBar.iconTintColor = requireContext().getColor(R.color.text_common_color_first);
        tiEdit.apply();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, @Nullable Bundle state) {

        return inflater.inflate(R.layout.fragment_downloading_list, root, false);
    }

    /**
     * Finds the views, attaches listeners, configures the adapter and binds it to the list. The
     * presenter's onQueueDone is called only after all of that is in place.
     */
    @Override
    public final void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        adHelper = new PermissionRequester(requireActivity(), com.ironsource.adqualitysdk.sdk.R.string.app_name);
        adHelper.init();

        // 编辑模式的标题栏
        editModeManager = new TitleBarHelper(getContext(), getView() == null ? null : getView().findViewById(R.id.edit_mode_title_bar));
        editModeManager.callback = new RefreshCallbacks2(this);

        // 设置列表
        final ThinkRecyclerView rv = rootView.findViewById(R.id.rv_downloading);
        rv.setHasFixedSize(true);

        final HackedLinearLayoutManager layoutManager = new HackedLinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);

        requestBatteryPermissionLayout = rootView.findViewById(R.id.ll_request_battery_permission);

        requestBatteryPermissionLayout.setOnClickListener(new com.applovin.impl.m9_2(this, 2));

        wifiRemindLayout = rootView.findViewById(R.id.ll_wifi_remind);
        wifiMessageTextView = rootView.findViewById(R.id.wifi_message_tv);
        accelerateView = rootView.findViewById(R.id.accelerate_layout);
        downloadPathLayout = rootView.findViewById(R.id.rl_download_path);

        final View closeTips = rootView.findViewById(R.id.img_close);
        final View viewBtn = rootView.findViewById(R.id.btn_view);

        final Context context = requireContext();
        // The download-path tip shows unless "download_path_tips" was stored as false. The default
        // is true, so it shows until turned off.
        if (ConfigPrefs.prefs.getBoolean(context,"download_path_tips",true)) {
            downloadPathLayout.setVisibility(View.VISIBLE);
        } else {
            downloadPathLayout.setVisibility(View.GONE);
        }
        closeTips.setOnClickListener(new DialogActionClickListener(this, 1));

        viewBtn.setOnClickListener(new BannerClickListener(this, 0));

        // The long-press timer reset is attached only when debug is enabled in the prefs.
        if (ConfigPrefs.isDebugEnabled(requireContext())) {
            accelerateView.setOnLongClickListener(new TimerResetLongClickListener());
        }

        bottomTabLayout = rootView.findViewById(R.id.ll_bottom_tab);
        FrameLayout pause = rootView.findViewById(R.id.fl_pause);
        FrameLayout start = rootView.findViewById(R.id.fl_start);
        FrameLayout delete = rootView.findViewById(R.id.fl_delete);

        // The pause, start and delete frames belong to the bottom bar that setEditMode shows
        // during selection.
        wifiRemindLayout.setOnClickListener(new OnClickDispatcher(this, 0));
        pause.setOnClickListener(new MultiActionClickListener4(this, 0));
        start.setOnClickListener(new MultiActionClickListener5(this, 0));
        delete.setOnClickListener(new ActionClickListener(this, 1));

        // The adapter starts outside selection mode, matching editMode false.
        DownloadListAdapter3 listAdapter = new DownloadListAdapter3();
        listAdapter.selectionMode = false;
        listAdapter.showAcceleratePrompt = false;
        listAdapter.configureAds(0, 6, "N_DownloadingListInside");
        listAdapter.context = getContext();
        adapter = listAdapter;
        // This overrides the false set above with whether acceleration is on (a pro license or a
        // running trial).
        adapter.showAcceleratePrompt = AccelerateTrialManager.getInstance().downloadManager.isAccelerateActive();

        // Rows reach this fragment through the FragmentRef holder.
        adapter.host = adapterListener;
        adapter.actionListener = new com.applovin.impl.sdk.ad.e_2(this);

        emptyView = rootView.findViewById(R.id.empty_view);
        emptyViewAdContainer = rootView.findViewById(R.id.empty_view_ad_container);
        final RelativeLayout howToDownLoadBtn = rootView.findViewById(R.id.rl_how_to_download);
        howToDownLoadBtn.setOnClickListener(new HowToDownloadClickListener(this, 0));

        rv.setAdapter(adapter);

        // onDestroy clears accelerateView.listener, so the handler's fragment reference is dropped
        // there.
        AccelerateActionHandler actionHandler = new AccelerateActionHandler();
        actionHandler.fragment = this;
        accelerateView.listener = actionHandler;
        presenterDelegate.getPresenter().onQueueDone();
        AppUtils.setViewDepthOrder(7, rootView.findViewById(com.ironsource.adqualitysdk.sdk.R.id.root_view));
        AppUtils.setViewDepthOrder(13, rootView.findViewById(R.id.ll_bottom_tab));
    }

    /**
     * Checks run in order: not selected waits for the tab to become active; no context does
     * nothing; a pro license hides the container. Screens under 700dp tall also hide it (a 640dp
     * screen gets no ad), as does a disabled "N_DownloadListEmptyView" placement.
     */
    public final void loadEmptyViewAd() {
        if (!selected) {
            LOG.debug("Wait for active to load empty view native ad");
            return;
        }
        LOG.debug("load emptyView native ad");
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (LicenseManager.getInstance().hasProLicense()) {
            emptyViewAdContainer.setVisibility(View.GONE);
            return;
        }

        // Skip if too small
        if (getContext() == null || !(AppUtils.getScreenSizeDp(getContext()).height >= 700f)) {
            emptyViewAdContainer.setVisibility(View.GONE);
            return;
        }

        if (AdManager.getInstance().isAdDisabled(AdType.Native, "N_DownloadListEmptyView")) {
            emptyViewAdContainer.setVisibility(View.GONE);
            return;
        }

        emptyViewAdContainer.setVisibility(View.VISIBLE);
        emptyViewAdContainer.removeAllViews();  // remove previous loading view

        // Inflate placeholder view
        if(AppUtils.getScreenWidthDp(this.requireContext()) > 500){
            View.inflate(getContext(), R.layout.view_ads_native_5_placeholder, emptyViewAdContainer);
        }else {
            View.inflate(getContext(), R.layout.view_ads_native_3_placeholder, emptyViewAdContainer);
        }

        // The earlier load is destroyed before the handle is replaced, so only one empty-view ad
        // stays live.
        if (nativeAdHandle != null) {
            nativeAdHandle.destroy();
        }

        nativeAdHandle = AdManager.getInstance().loadNativeAd(new EmptyViewAdCallback(this));

        // The flag is set without notifying the adapter, so it takes effect when rows are next
        // bound.
        if (adapter != null) {
            adapter.showAcceleratePrompt = false;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void hideProgress() {
        if(titleBar2 != null){
            onTitleBarReady(titleBar2);
        }
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            if (LicenseManager.getInstance().hasProLicense()) {
                if (emptyViewAdContainer != null) {
                    emptyViewAdContainer.setVisibility(View.GONE);
                }
            } else {
                loadEmptyViewAd();
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setEditMode(boolean current) {
        // Repeated calls with the same value do nothing, so the adapter is not redrawn needlessly.
        if (current == this.editMode) {
            return;
        }

        // The normal title bar is hidden while editing, so the edit-mode bar takes its place.
        final View view = titleBar2;
        if (view != null) {
            view.setVisibility(current ? View.GONE : View.VISIBLE);
        }
        this.editMode = current;
        FragmentActivity activity = getActivity();
        // Entering edit mode hides the host's tab views; leaving restores its tip views.
        if(activity instanceof MainActivity){
            if(current){
                ((MainActivity) activity).hideTabViews();
            }else {
                ((MainActivity) activity).showTipViews();
            }
        }
        bottomTabLayout.setVisibility(current ? View.VISIBLE : View.GONE);

        if (current) {
            editModeManager.fadeIn();

            // The selection is cleared and the list redrawn only if the adapter was not already in
            // selection mode.
            if (!adapter.selectionMode) {
                adapter.selectionMode = true;
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
            }

            // Shows the counts right after entering edit mode.
            updateSelectionBar();
        } else {
            // Leaving hides the edit-mode bar at once; only entering uses fadeIn.
            editModeManager.views.root.setVisibility(View.GONE);

            if (adapter.selectionMode) {
                adapter.selectionMode = false;
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
            }
            // Runs on every exit, even when the adapter was already out of selection mode.
            adapter.clearSelection();
        }
    }

    @Override
    public final void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LOG.debug("----> onViewStateRestored");
    }

    @Override
    public final void onStart() {
        super.onStart();
        LOG.debug("----> onStart");
    }

    @Override
    public final void onResume() {
        super.onResume();
        LOG.debug("----> onResume");
    }

    @Override
    public final void onPause() {
        super.onPause();

        LOG.debug("----> onPause");

    }

    @Override
    public final void onStop() {
        super.onStop();
        LOG.debug("----> onStop");
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LOG.debug("----> onSaveInstanceState");
    }

    @Override
    public final void onDestroy() {
        // Releases the empty-view ad, empties the adapter and destroys its ads, and drops the
        // accelerate view's handler reference before the base teardown.
        if (nativeAdHandle != null) {
            nativeAdHandle.destroy();
        }
        if (adapter != null) {
            adapter.items = null;
            adapter.notifyDataSetChanged();
            adapter.destroyAds();
        }
        if (accelerateView != null) {
            accelerateView.listener = null;
        }

        // Pairs with adHelper.init() in onViewCreated.
        adHelper.release();

        super.onDestroy();
    }

    /**
     * Builds a more-actions sheet for one task. downloadTask must be set before onCreateView,
     * which dereferences it without a null check.
     */
    public static class DownloadingMoreDialogFragment extends BaseFragment<Presenter> {
        public DownloadTaskData downloadTask;

        public DownloadingMoreDialogFragment() {}

        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, @Nullable Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.fragment_dialog_downloading_more, root);

            // Thumbnail
            ImageView thumbnailImageView = view.findViewById(R.id.img_thumbnail);
            // Thumbnail sources, in order: localPath; pageTitle when the URL is an image and
            // pageTitle is set; a CloudSignatureKey when the task is a video with a pageTitle;
            // otherwise none.
            RequestBuilder<Drawable> requestBuilder = null;
            String thumbnailUrl;
            CloudSignatureKey videoThumbnail;
            if (!TextUtils.isEmpty(downloadTask.localPath)) {
                thumbnailUrl = downloadTask.localPath;
                videoThumbnail = null;
            } else if (!CloudFileUtils.isImage(downloadTask.url) || TextUtils.isEmpty(downloadTask.pageTitle)) {
                if (downloadTask.isVideo() && !TextUtils.isEmpty(downloadTask.pageTitle)) {
                    videoThumbnail = new CloudSignatureKey(downloadTask.pageTitle, downloadTask.mimeType,
                            downloadTask.cacheDir, downloadTask.isCompleted);
                    thumbnailUrl = null;
                } else {
                    thumbnailUrl = null;
                    videoThumbnail = null;
                }
            } else {
                thumbnailUrl = downloadTask.pageTitle;
                videoThumbnail = null;
            }

            // Local files (except bundled assets) are loaded as files
            File file;
            if (thumbnailUrl != null && thumbnailUrl.startsWith("file://") && !thumbnailUrl.startsWith("file:///android_asset/")) {
                file = new File(Uri.decode(thumbnailUrl.substring(7)));
            } else {
                file = null;
            }

            int defaultIconRes;
            // Used as both placeholder and error image: the video icon for video URLs, the picture
            // icon otherwise.
            if (downloadTask.url != null && CloudFileUtils.isVideo(downloadTask.url)) {
                defaultIconRes = R.drawable.ic_default_video;
            } else {
                defaultIconRes = R.drawable.ic_default_picture;
            }

            if (file != null) {
                requestBuilder = Glide.with(requireContext()).load(file);
            } else if (thumbnailUrl != null) {
                requestBuilder = Glide.with(requireContext()).load(thumbnailUrl);
            } else if (videoThumbnail != null) {
                requestBuilder = Glide.with(requireContext()).load(videoThumbnail);
            }

            // With no source, Glide is cleared for the view so a pending load cannot overwrite the
            // fallback. The fallback is chosen by the extension of pageTitle's file name, or the
            // unknown icon.
            if (requestBuilder != null) {
                requestBuilder.placeholder(defaultIconRes).error(defaultIconRes).priority(Priority.LOW).into(thumbnailImageView);
            } else {
                Glide.with(requireContext()).clear(thumbnailImageView);
                String path = downloadTask.pageTitle;
                if (path != null) {
                    String extension = FileUtils.getExtension(FileUtils.getFileName(path));
                    Drawable drawable = ThumbnailHelper.getDefaultThumbnail(requireContext(), extension, downloadTask.url);
                    if (drawable != null) {
                        thumbnailImageView.setImageDrawable(drawable);
                    } else {
                        thumbnailImageView.setImageResource(R.drawable.ic_default_unknown);
                    }
                } else {
                    thumbnailImageView.setImageResource(R.drawable.ic_default_unknown);
                }
            }

            // Name
            TextView videoNameTextView = view.findViewById(R.id.tv_name);

            String videoName;

            // The display form is used only for a non-empty name; a null or empty name is set
            // unchanged.
            if ((downloadTask.videoName != null) && !TextUtils.isEmpty(downloadTask.videoName)) {
                videoName = FileUtils.getDisplayName(downloadTask.videoName);
            } else {
                videoName = downloadTask.videoName;
            }

            videoNameTextView.setText(videoName);


            final LinearLayout renameLayout = view.findViewById(R.id.ll_rename);
            final LinearLayout playOnlineLayout = view.findViewById(R.id.ll_play_online);
            // Play-online shows only for video tasks that are not yet completed.
            if (!downloadTask.isCompleted && CloudFileUtils.isVideo(downloadTask.url)) {
                playOnlineLayout.setVisibility(View.VISIBLE);
            } else {
                playOnlineLayout.setVisibility(View.GONE);
            }
            LinearLayout openWebsiteLayout = view.findViewById(R.id.ll_open_website);
            LinearLayout deleteLayout = view.findViewById(R.id.ll_delete);



            renameLayout.setOnClickListener(new RenameClickListener(this, 0));
            playOnlineLayout.setOnClickListener(new DialogButtonClickListener(this, 0));
            // Website opening is hidden for the bundled guide page. Its listener is still
            // attached.
            if ("file:///android_asset/guide/index.html".equals(downloadTask.directory)) {
                openWebsiteLayout.setVisibility(View.GONE);
            }
            openWebsiteLayout.setOnClickListener(new WebBrowserActionClickListener(this, 0));
            deleteLayout.setOnClickListener(new SubtitleClickListener(this, 0));

            return view;
        }

        /**
         * The int argument is ignored.
         */
        public DownloadingMoreDialogFragment(int i) {}
    }

    /**
     * Does nothing without a context or outside edit mode. Otherwise it passes the adapter's
     * content and selection counts to the edit-mode bar.
     */
    public final void updateSelectionBar() {
        if (getContext() == null) {
            return;
        }

        if (!editMode) {
            return;
        }

        // Update title bar view
        editModeManager.updateSelectedCount(adapter.getContentCount(), getContext(), adapter.getSelectionCount());
    }

    @Override
    public final void showEmpty() {
        // Switches the main activity to the "DownloadFromWebBrowser" tab. It does nothing if the
        // host is not MainActivity.
        final FragmentActivity hostActivity = getActivity();
        if (hostActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) hostActivity;
            mainActivity.getTabManager().selectTab("DownloadFromWebBrowser");
        }
    }

}
