/*
 * Home page of the browser: a bookmark grid, a search-engine picker popup, a PIN setup tip, a
 * guide banner, a native ad slot and a title bar with a popup menu. onViewCreated wires views and
 * listeners, then refreshAll builds the title bar, updates the engine icon, asks the presenter to
 * start and sets visibility. showGridItems and setGridColumns are the GridView callbacks that fill
 * the grid and the tab count. License changes arrive through the EventBus subscription, which is
 * registered at the end of onViewCreated and unregistered in onDestroyView, and rebuild the title
 * bar and ad slot.
 */
package app.download.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.SetAsDefaultActivity;
import com.drasavik.main.ui.presenter.WebBrowserHomePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.norritro.ui.BookmarkAdapter;
import ads5.AdManager;
import analytics.AnalyticsTracker;
import app.log.Logger2;
import app.support.ConfigPrefs;
import app.support.PinLockHelper;
import app.ui.callback2.GridView;
import app.ui.callback2.PlayerListener;
import app.ui.dialog.BookmarkDeleteDialog;
import app.util.AppUtils;
import app.util.DimenUtils;
import app.util.StringUtils;
import pellanor.BookmarkSeekListener;
import pellanor.ModuleFactory;
import app.model.Bookmark;
import app.billing2.LicenseStatusChangedEvent;
import licensing.LicenseManager;
import ui.dialog.BaseDialogFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

@mvp.RequiresPresenter(WebBrowserHomePresenter.class)
public class WebBrowserHomeFragment extends app.mvp.AlbumPresenterHolder<PlayerListener>
        implements GridView {
    public static final Logger2 LOG = Logger2.forClass(WebBrowserHomeFragment.class);

    public BookmarkAdapter bookmarkAdapter;
    /**
     * Inflated anew by every rebuildTitleBar; setGridColumns writes into whichever instance is
     * current and does nothing while it is still null.
     */
    public View tabCountView;
    /**
     * Taken from the menu header in rebuildTitleBar and replaced on each rebuild; onViewCreated
     * null-checks it because rebuildTitleBar can return before assigning it.
     */
    public ImageView backButton;
    public ImageView forwardButton;
    public GridLayoutManager bookmarkLayoutManager;
    public ImageView searchEngineIcon;
    public LinearLayout searchEngineList;
    /**
     * Check marks inside the search-engine popup, one per engine row, found in the popup view
     * rather than the fragment's view.
     */
    public ImageView duckChecked;
    public ImageView googleChecked;
    public ImageView bingChecked;
    public ImageView yahooChecked;
    public ImageView baiduChecked;
    public ImageView yandexChecked;
    public RelativeLayout searchView;
    public RelativeLayout guideView;
    public RelativeLayout setPinLayout;
    public ImageView foldButton;
    public PopupWindow searchEnginePopup;
    /**
     * While true, a bookmark list longer than two rows is cut to its first two rows in
     * showGridItems.
     */
    public boolean collapsed = true;
    public boolean showSetPinTips = true;

    public ViewGroup adContainer;
    /**
     * Handle of the native ad load; once it is non-null, refreshAdVisibility starts no further
     * load, and onDestroy destroys it.
     */
    public AdManager.AdLoadHandle subscription;

    /**
     * Registered in onViewCreated; its result goes to a callback bound to the parent fragment
     * captured at that moment.
     */
    public ActivityResultLauncher<Intent> urlResultLauncher;
    public ActivityResultLauncher<Intent> settingsResultLauncher;
    public View appNameContainer;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_browser_home, container, false);
    }

    @Override
    public void onDestroy() {
        // The ad handle is released before super.onDestroy; a fragment whose ad was never
        // requested has a null handle and skips this.
        if (subscription != null) {
            subscription.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration is tied to the view's life, so unregistering here lets the next
        // onViewCreated register again without EventBus rejecting an already-registered
        // subscriber.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. The title bar is rebuilt because the upgrade button and
     * feedback item depend on the license, and the ad slot is then hidden or loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        LOG.debug("onLicenseStatusChangedEvent");
        rebuildTitleBar();
        if (LicenseManager.getInstance().hasProLicense()) {
            adContainer.setVisibility(View.GONE);
        } else {
            refreshAdVisibility();
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        urlResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new UrlResultCallback(getParentFragment()));

        appNameContainer = view.findViewById(R.id.fl_app_name_container);

        ThinkRecyclerView bookmarkList = view.findViewById(R.id.rv_bookmarks);
        bookmarkList.setHasFixedSize(false);
        bookmarkList.setNestedScrollingEnabled(false);

        // One column per 100 dp of screen width, never fewer than 4: 411 dp gives 4, 600 dp gives
        // 6, and 320 dp gives 3, which is raised to 4. onConfigurationChanged and showGridItems
        // repeat this formula, so all three must stay in step.
        int spanCount = (int) AppUtils.getScreenWidthDp(requireContext()) / 100;
        if (spanCount < 4) {
            spanCount = 4;
        }
        bookmarkLayoutManager = new GridLayoutManager(requireContext(), spanCount);
        bookmarkList.setLayoutManager(bookmarkLayoutManager);

        TextView viewGuideText = view.findViewById(R.id.tv_view_guide);
        viewGuideText.setOnClickListener(new ActionClickListener6(this, 0));

        bookmarkAdapter = new BookmarkAdapter(requireContext());
        bookmarkAdapter.hostActivity = getActivity();
        bookmarkAdapter.deleteDialogHost = adapterCallback;
        // Stays true until the first showGridItems call clears it.
        bookmarkAdapter.isLoading = true;
        View emptyView = view.findViewById(R.id.empty_view);

        // The empty view is attached before the adapter is set; setAdapter watches the adapter
        // and updates the empty view, so it matches the starting state.
        bookmarkList.emptyView = emptyView;
        bookmarkList.checkIfEmpty();
        bookmarkList.setAdapter(bookmarkAdapter);

        arrowToggle = view.findViewById(R.id.img_arrow_up_or_down);
        arrowToggle.setOnClickListener(new DispatchClickListener2(this, 0));

        TextView search = view.findViewById(R.id.tv_search);
        search.setOnClickListener(new DialogActionClickListener4(this, 1));

        adContainer = view.findViewById(com.ironsource.adqualitysdk.sdk.R.id.ad_container);
        searchView = view.findViewById(R.id.rl_search_view);
        guideView = view.findViewById(R.id.rl_guide_view);

        View popupView = View.inflate(requireContext(),
                R.layout.view_search_engin_list_popup_window, null);
        searchEngineList = popupView.findViewById(R.id.ll_search_engin_list);
        searchEngineList.setOnTouchListener(new TouchConsumer());
        // The last argument makes the popup focusable; together with outside-touchable, a tap
        // outside it dismisses it and fires PopupDismissListener.
        searchEnginePopup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        searchEnginePopup.setTouchable(true);
        searchEnginePopup.setOutsideTouchable(true);
        searchEnginePopup.setOnDismissListener(new PopupDismissListener(this));
        searchEngineIcon = view.findViewById(R.id.img_search_engin);
        // The engine icon and the fold button share one listener instance.
        searchEngineIcon.setOnClickListener(toggleListener);
        foldButton = view.findViewById(R.id.img_fold);
        foldButton.setOnClickListener(toggleListener);
        duckChecked = popupView.findViewById(R.id.img_duck_search_engin_checked);
        googleChecked = popupView.findViewById(R.id.img_google_search_engin_checked);
        bingChecked = popupView.findViewById(R.id.img_bing_search_engin_checked);
        yahooChecked = popupView.findViewById(R.id.img_yahoo_search_engin_checked);
        baiduChecked = popupView.findViewById(R.id.img_baidu_search_engin_checked);
        yandexChecked = popupView.findViewById(R.id.img_yandex_search_engin_checked);
        RelativeLayout btnDuck = popupView.findViewById(R.id.rl_duck);
        // All six engine rows share one listener, which has to tell them apart by the clicked
        // view.
        btnDuck.setOnClickListener(searchEngineListener);
        RelativeLayout btnGoogle = popupView.findViewById(R.id.rl_google);
        btnGoogle.setOnClickListener(searchEngineListener);
        RelativeLayout btnBing = popupView.findViewById(R.id.rl_bing);
        btnBing.setOnClickListener(searchEngineListener);
        RelativeLayout btnYahoo = popupView.findViewById(R.id.rl_yahoo);
        btnYahoo.setOnClickListener(searchEngineListener);
        RelativeLayout btnBaidu = popupView.findViewById(R.id.rl_baidu);
        btnBaidu.setOnClickListener(searchEngineListener);
        RelativeLayout btnYandex = popupView.findViewById(R.id.rl_yandex);
        btnYandex.setOnClickListener(searchEngineListener);
        // The icon reflects the stored engine before the popup is ever opened.
        updateSearchEngineIcon();

        setPinLayout = view.findViewById(R.id.rl_set_pin);
        setPinLayout.setOnClickListener(new GuideActionClickListener(this, 1));
        // The PIN tip is hidden when a PIN exists; otherwise it shows unless
        // "need_to_show_set_pin_tips" has been stored as false, since the default is true.
        if (new PinLockHelper(getContext()).hasPin()) {
            setPinLayout.setVisibility(View.GONE);
        } else {
            if (ConfigPrefs.prefs.getBoolean(getContext(), "need_to_show_set_pin_tips", true)) {
                setPinLayout.setVisibility(View.VISIBLE);
            } else {
                setPinLayout.setVisibility(View.GONE);
            }
        }
        ImageView setPinCloseButton = view.findViewById(R.id.img_close);
        setPinCloseButton.setOnClickListener(new BottomBarMoreClickListener(this, 1));
        TextView setUpButton = view.findViewById(R.id.btn_set_up);
        setUpButton.setOnClickListener(new ActionClickListener(this, 0));

        settingsResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ModuleFactory(this, 1));
        // refreshAll already starts the ad load for non-pro users, so the following
        // refreshAdVisibility finds subscription set and starts no second load.
        refreshAll();
        refreshAdVisibility();
        presenterDelegate.getPresenter().onPlayerRefresh();

        // Only arguments with a positive url_id take back and forward state from the parent;
        // otherwise both buttons are left as the header layout inflated them.
        if (getArguments() != null && getArguments().getLong("url_id") > 0L) {
            boolean canGoForward = false;
            boolean canGoBack = false;
            Fragment parentFragment = getParentFragment();
            // A parent that does not implement the callback leaves both flags false, so both
            // buttons show their disabled images and are disabled.
            if (parentFragment instanceof WebBrowserHomeCallback) {
                canGoForward = ((WebBrowserHomeCallback) parentFragment).canGoForward();
                canGoBack = ((WebBrowserHomeCallback) parentFragment).canGoBack();
            }
            if (backButton != null) {
                backButton.setImageResource(canGoBack ? R.drawable.ic_vector_backward_enabled :
                        R.drawable.ic_vector_backward_disabled);
                backButton.setEnabled(canGoBack);
            }
            if (forwardButton != null) {
                forwardButton.setImageResource(canGoForward ? R.drawable.ic_vector_forward_enabled :
                        R.drawable.ic_vector_forward_disabled);
                forwardButton.setEnabled(canGoForward);
            }
        }

        // Registration comes last, after adContainer and the title bar exist, since the license
        // handler uses them.
        EventBus.getDefault().register(this);
        AppUtils.setViewDepthOrder(2, appNameContainer);

        Window window = requireActivity().getWindow();
        // True is passed unless the window's context is in dark mode.
        AppUtils.resetNavigationBar(window, !AppUtils.isDarkMode(window.getContext()));
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout manager is null before onViewCreated, so a configuration change before then
        // leaves the grid alone.
        if (bookmarkLayoutManager != null) {
            int spanCount = (int) AppUtils.getScreenWidthDp(requireContext()) / 100;
            if (spanCount < 4) {
                spanCount = 4;
            }
            // Same width-based formula as in onViewCreated; only the span count changes, while the
            // adapter keeps its current items.
            bookmarkLayoutManager.setSpanCount(spanCount);
        }
        presenterDelegate.getPresenter().onPlayerStart();
    }

    @Override
    public void showGridItems(ArrayList items) {
        // Ends the loading state set in onViewCreated.
        bookmarkAdapter.isLoading = false;

        int spanCount = (int) AppUtils.getScreenWidthDp(requireContext()) / 100;
        if (spanCount < 4) {
            spanCount = 4;
        }
        // Two rows' worth of items: with 4 columns, 9 or more items are cut to the first 8 with a
        // down arrow while collapsed, or all shown with an up arrow when expanded; 8 or fewer show
        // fully and the arrow is hidden.
        int collapseSize = spanCount * 2;
        if (items.size() > collapseSize) {
            if (collapsed) {
                // subList is a view over items, not a copy, so the adapter gets the first
                // collapseSize elements of the same list.
                List collapsedItems = items.subList(0, collapseSize);
                bookmarkAdapter.setBookmarks(collapsedItems);
                arrowToggle.setVisibility(View.VISIBLE);
                arrowToggle.setImageResource(R.drawable.ic_arrow_down);
            } else {
                bookmarkAdapter.setBookmarks(items);
                arrowToggle.setVisibility(View.VISIBLE);
                arrowToggle.setImageResource(R.drawable.ic_arrow_up);
            }
        } else {
            bookmarkAdapter.setBookmarks(items);
            arrowToggle.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setGridColumns(int count) {
        showTabCount(tabCountView, count);
    }

    /** The tab-count button's text, as the home page and a page tab show it. */
    static void showTabCount(View tabCountView, int count) {
        if (tabCountView != null) {
            TextView countText = tabCountView.findViewById(R.id.tv_tab_count);
            // Counts of 100 or more show three middle dots instead of digits, so 7 shows "7" and
            // 120 shows the dots; other counts use the default locale's digits.
            countText.setText(count >= 100 ? "\u00B7\u00B7\u00B7" : String.format(Locale.getDefault(), "%d", count));
        }
    }

    public final void updateSearchEngineIcon() {
        String current = ConfigPrefs.getSearchEngine(requireContext());
        // A stored name that matches no case leaves the icon as it was.
        switch (current) {
            case "DuckDuckGo" -> searchEngineIcon.setImageResource(R.drawable.ic_search_engin_duck);
            case "Google" -> searchEngineIcon.setImageResource(R.drawable.ic_search_engin_google);
            case "Bing" -> searchEngineIcon.setImageResource(R.drawable.ic_search_engin_bing);
            case "Yahoo" -> searchEngineIcon.setImageResource(R.drawable.ic_search_engin_yahoo);
            case "Baidu" -> searchEngineIcon.setImageResource(R.drawable.ic_search_engin_baidu);
            case "Yandex" -> searchEngineIcon.setImageResource(R.drawable.ic_vector_search_yandex);
        }
    }

    public final void refreshAdVisibility() {
            // adContainer is assigned in onViewCreated, so earlier calls do nothing.
            if (adContainer == null) {
                return;
            }

            if (LicenseManager.getInstance().hasProLicense()) {
                adContainer.setVisibility(View.GONE);
            } else {
                // At most one load per fragment: once the handle exists, later calls do nothing
                // here, and this method never sets the container visible.
                if (subscription == null) {
                    subscription = AdManager.getInstance().loadNativeAd(new BookmarkSeekListener(this));
                }
            }
    }

    /**
     * Field initializers run at construction, so this listener exists before onViewCreated hands
     * it to the engine rows.
     */
    public final SearchEngineClickListener searchEngineListener = new SearchEngineClickListener(this, 0);

    public final com.mbridge.msdk.config.dynamic.baseview.cusview.b_2 toggleListener = new com.mbridge.msdk.config.dynamic.baseview.cusview.b_2(this, 1);

    /** What the bookmark grid calls back: it opens its dialogs in this fragment. */
    public abstract class AdapterCallback {
        /**
         * Gives the adapter a way back to this fragment through the deleteDialogHost field.
         */
        public final WebBrowserHomeFragment homeFragment = WebBrowserHomeFragment.this;
    }

    public final AdapterCallback adapterCallback = new AdapterCallback() {
       
    };
    public AppCompatImageView arrowToggle;

    /**
     * Implemented by the parent fragment to give the home page access to browser navigation;
     * onViewCreated uses it for back and forward state.
     */
    public interface WebBrowserHomeCallback {
        boolean goBack();

        boolean canGoBack();

        boolean canGoForward();

        void openHistory();

        void openTabManager();

        void openNewTab();

        void openDownloads();

        void closeHomePage();

        void showSearchEngines();

        void openWebPage(Bookmark bookmark);
    }

    public final void refreshAll() {
        rebuildTitleBar();
        updateSearchEngineIcon();

        presenterDelegate.getPresenter().onPlayerStart();

        // The guide banner shows until "has_ever_download_video_from_website" is true;
        // rebuildTitleBar adds the view-guide menu item under that same flag, so the guide is
        // reachable from one or the other.
        if (ConfigPrefs.prefs.getBoolean(requireContext(), "has_ever_download_video_from_website", false)) {
            guideView.setVisibility(View.GONE);
        } else {
            guideView.setVisibility(View.VISIBLE);
        }

        // adContainer is null-checked here because this branch touches it directly;
        // refreshAdVisibility checks it itself.
        if (LicenseManager.getInstance().hasProLicense()) {
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        } else {
            refreshAdVisibility();
        }

        // Called on each refresh; whether a prompt actually appears is up to the helper.
        SetAsDefaultActivity.promptSetAsDefaultIfNeeded(requireContext());
    }


    public final void rebuildTitleBar() {
        View titleBarContainer = getView();
        // Without a view there is no title bar to build, so nothing happens.
        if (titleBarContainer == null) {
            return;
        }

        Context context = getContext();
        // Without a context only the presenter is notified, and no buttons are built.
        if (context == null) {
            presenterDelegate.getPresenter().onPlayerRefresh();
            return;
        }

        boolean isPro = LicenseManager.getInstance().hasProLicense();
        ArrayList<titlebar.TitleButtonInfo> titleBarItems = new ArrayList<>();

        TitleBar titleBar = titleBarContainer.findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);

        RelativeLayout baseTitleBar = titleBar.findViewById(R.id.mode_view);
        LinearLayout rightButtonContainer = baseTitleBar.findViewById(R.id.ll_right_button_container);
        ImageView titleLeftButton = baseTitleBar.findViewById(R.id.th_btn_title_left_button);
        RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        backButtonLayoutParams.setMarginStart(DimenUtils.dpToPx(16));
        titleLeftButton.setLayoutParams(backButtonLayoutParams);
        RelativeLayout.LayoutParams rightButtonContainerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rightButtonContainerLayoutParams.setMarginEnd(DimenUtils.dpToPx(6));
        rightButtonContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightButtonContainer.setLayoutParams(rightButtonContainerLayoutParams);

        // The bar without pro gets one more right-side slot, which the upgrade button added just
        // below uses.
        int mode = isPro ? 2 : 3;
        if (!isPro) {
            View view = View.inflate(getContext(), R.layout.title_button_view_pro, null);
            titlebar.TitleButtonInfo item = new titlebar.TitleButtonInfo(new titlebar.ButtonTextInfo(getString(R.string.upgrade_to_pro)), view, new ViewActionListener(this, 1));
            item.inMenu = false;
            titleBarItems.add(item);


        }

        // A fresh tab-count view on each rebuild, so the count is blank until the next
        // setGridColumns writes into it.
        tabCountView = View.inflate(getContext(), (R.layout.title_button_view_tab_count), null);
        titlebar.TitleButtonInfo item = new titlebar.TitleButtonInfo();
        item.customView = tabCountView;
        item.action = new ServiceAdapter(this);
        titleBarItems.add(item);

        // Menu items are added in this order: new tab, history, feedback without pro, view guide
        // after a first download, settings, exit.
        item = new titlebar.TitleButtonInfo(new titlebar.IconInfo(R.drawable.ic_vector_add_new_tab),
                new titlebar.ButtonTextInfo(getString(R.string.open_new_tab)), new DelegatingCallback(this, 1));
        item.inMenu = true;
        item.textColorRes = R.color.text_common_color_first;
        titleBarItems.add(item);

        item = new titlebar.TitleButtonInfo(new titlebar.IconInfo(R.drawable.ic_vector_history_in_web_browser),
                new titlebar.ButtonTextInfo(getString(R.string.history_record)), new reporting.WaterfallReporter(this));
        item.inMenu = true;
        item.textColorRes = R.color.text_common_color_first;
        titleBarItems.add(item);

        // The license is queried again here instead of reusing isPro; both are read within the
        // same call.
        if (!LicenseManager.getInstance().hasProLicense()) {
            item = new titlebar.TitleButtonInfo(new titlebar.IconInfo(R.drawable.ic_vector_feedback),
                    new titlebar.ButtonTextInfo(getString(R.string.feedback)), new TitleBarActionListener(this, 0));
            item.inMenu = true;
            item.textColorRes = R.color.text_common_color_first;
            titleBarItems.add(item);
        }

        if (ConfigPrefs.prefs.getBoolean(getContext(), "has_ever_download_video_from_website", false)) {
            item = new titlebar.TitleButtonInfo(new titlebar.IconInfo(R.drawable.ic_vector_title_help),
                    new titlebar.ButtonTextInfo(getString(R.string.view_guide)), new permissions.PermissionCallback(this));
            item.inMenu = true;
            item.textColorRes = R.color.text_common_color_first;
            titleBarItems.add(item);
        }

        item = new titlebar.TitleButtonInfo(new titlebar.IconInfo(R.drawable.ic_vector_setting_in_web_browser),
                new titlebar.ButtonTextInfo(getString(com.ironsource.adqualitysdk.sdk.R.string.settings)),
                new tasks.WaterfallRunnable(this, 2));
        item.inMenu = true;
        item.textColorRes = R.color.text_common_color_first;
        titleBarItems.add(item);

        item = new titlebar.TitleButtonInfo(new titlebar.IconInfo(R.drawable.ic_vector_exit_in_menu),
                new titlebar.ButtonTextInfo(getString(R.string.exit)), new FragmentCallbacks2(this));
        item.inMenu = true;
        item.textColorRes = R.color.text_common_color_first;
        titleBarItems.add(item);


        // The header is rebuilt each time, and backButton and forwardButton are replaced by its
        // buttons, so references held from an earlier rebuild no longer point to what is shown.
        final View menuTitle = View.inflate(getContext(), R.layout.view_titlebar_popup_menu_header, null);
        menuTitle.setBackground(getContext().getDrawable(R.drawable.shape_bg_title_popup_menu_header));
        ImageView refreshButton = (ImageView) menuTitle.findViewById(R.id.img_refresh);
        // On the home page the refresh and bookmark buttons only show disabled images and get no
        // click listeners.
        refreshButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_vector_refresh_in_web_browser_disabled));

        backButton = (ImageView) menuTitle.findViewById(R.id.img_back);
        backButton.setOnClickListener(new TitleBarBackListener(this, titleBar));
        forwardButton = (ImageView) menuTitle.findViewById(R.id.img_forward);
        forwardButton.setOnClickListener(new CloseClickListener(this, titleBar));
        ImageView bookmarkButton = (ImageView) menuTitle.findViewById(R.id.img_bookmark);
        bookmarkButton.setImageResource(R.drawable.ic_vector_no_star_disable);


        TitleBar.Configure configure = titleBar.getConfigure();
        // The menu header, colours and popup settings are set between begin() and apply(),
        // together with the buttons and the right-button count.
        configure.begin();
        titleBar.menuElevation = 0.0F;
        titleBar.menuHeaderView = menuTitle;
        titleBar.titleBackgroundColor = context.getColor(R.color.th_title_bar_title_bg);
        titleBar.titleTextColor = requireContext().getColor(R.color.text_common_color_first);

        titleBar.popupBackground = requireContext().getDrawable(R.drawable.shape_bg_titlebar_popup_menu_browser_home);
        titleBar.popupPadding = 16;


        configure.setButtons(titleBarItems);
        configure.titleBar.setRightButtonCount(mode);

        int splitterColor = requireContext().getColor(R.color.title_bar_popup_menu_splitter_color);
        int splitterHeight = DimenUtils.dpToPx(1);
        configure.apply();

        // The presenter is notified only after the title bar has been applied.
        presenterDelegate.getPresenter().onPlayerRefresh();
    }

    public static class BookmarkListFragment extends BookmarkDeleteDialog {
        @Override
        public final void deleteBookmark(long urlId, String url) {
            // The parent must be a WebBrowserHomeFragment for the cast to succeed; a null parent
            // makes the delete do nothing.
            WebBrowserHomeFragment fragment = (WebBrowserHomeFragment) getParentFragment();
            if (fragment != null) {
                // A null url only skips the analytics event; the presenter still deletes by urlId.
                if (url != null) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    HashMap map = com.google.android.gms.internal.ads.e_2.b("web_url", url);
                    map.put("web_url_host", StringUtils.getDomain(url));
                    tracker.trackEvent("click_delete_bookmark_in_main_page", map);
                }
                fragment.presenterDelegate.getPresenter().onPlayerCompleted(urlId);
            }
        }
    }

    public static class EnableLockDialog extends app.ui.base.BaseFragment<app.mvp.Presenter> {

        @Override
        @Nullable
        public View onCreateView(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_dialog_enable_lock_in_setting, container);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            View button = view.findViewById(R.id.btn_i_know);
            button.setOnClickListener(new com.mbridge.msdk.config.dynamic.baseview.cusview.c_2(this, 1));
        }
    }

    public static class EnableLockTipsDialog extends BaseDialogFragment {

        @Override
        @Nullable
        public View onCreateView(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_dialog_enable_lock_tips, container);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            View button = view.findViewById(R.id.btn_set_up_now);
            button.setOnClickListener(new DispatchClickListener(this, 0));
        }
    }
}
