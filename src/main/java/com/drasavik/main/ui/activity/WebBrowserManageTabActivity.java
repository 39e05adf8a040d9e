/*
 * Shows the browser's open tabs in a grid and lets the user pick, close or add tabs, with a
 * presenter feeding the list through the PlaylistView callbacks. Picking a tab records its id and
 * finishes, while closing tabs accumulates their ids in closedTabIds, which survive recreation
 * through the saved state. finish() always returns both the closed ids and the selected id to the
 * caller. Without a pro license, a banner ad is loaded below the grid and follows the activity's
 * resume, pause and destroy.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import ads5.AdManager;
import analytics.AnalyticsTracker;

import app.norritro.ui.WebTabAdapter;
import mvp.RequiresPresenter;
import app.ui.listeners2.AdShownListener;
import app.ui.listeners2.ScrollToPositionRunnable;
import app.ui.callback2.ConfirmListener;
import app.ui.callback2.PlaylistView;
import app.ui.dialog.BottomTipsDialogFragment;
import app.download.ui.ActivityResultListener;
import app.download.ui.MainCallbacks;
import app.download.ui.TabsActionListener;
import tabs.TabListener;
import app.adapters.EventTracker;
import app.util.AppUtils;
import licensing.LicenseManager;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

import java.util.ArrayList;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(WebBrowserManageTabPresenter.class)
public class WebBrowserManageTabActivity extends VDBaseActivity<ConfirmListener> implements PlaylistView {
    public static final int defaultTabIndex = 0;

    public ThinkRecyclerView recyclerView;
    public TitleBar titleBar;
    public ViewGroup adContainer;
    public AdManager.AdHandle adBanner;
    public WebTabAdapter adapter;
    /**
     * Holds closed tab ids in the order they were reported; duplicates are kept, and the list is
     * only ever added to here.
     */
    public final ArrayList<Long> closedTabIds = new ArrayList<>();
    /**
     * Stays 0 unless a tab is shown or played, and is returned as selected_tab_id by every finish.
     */
    public long selectedTabId;
    /**
     * Set true in onStart and by togglePlaylistItems, and false by removePlaylistItems; no method
     * in this class reads it.
     */
    public boolean isStarted;

    public WebBrowserManageTabActivity() {
    }

    /**
     * Rebuilds the title bar with three menu buttons, a back button and colours. itemCount
     * disables close-all when it is 0 and supplies the count in the plural title, which appears
     * only when allChecked is true. For example, (3, true) shows the tabs_count plural for 3,
     * while (3, false) leaves the title empty.
     */
    @Override
    public final void setPlaylistShuffle(int itemCount, boolean allChecked) {
        ArrayList<TitleBar.TitleButton> menuItems = new ArrayList<>();

        TitleBar.TitleButton item = new TitleBar.TitleButton(new TitleBar.ButtonIcon(R.drawable.ic_vector_tab_add),
                new TitleBar.ButtonText(R.string.add_new_tab), new MainCallbacks(this));
        item.tintIcon = true;
        item.iconColorRes = R.color.text_common_color_first;
        menuItems.add(item);

        item = new TitleBar.TitleButton(new TitleBar.ButtonIcon(R.drawable.ic_vector_open_new_tab),
                new TitleBar.ButtonText(R.string.open_new_tab), new ActivityResultListener(this));
        item.iconColorRes = R.color.text_common_color_first;
        item.tintIcon = true;
        menuItems.add(item);

        item = new TitleBar.TitleButton(new TitleBar.ButtonIcon(R.drawable.ic_vector_close_all_tabs),
                new TitleBar.ButtonText(R.string.close_all_tabs), new TabsActionListener(this));
        item.tintIcon = true;
        item.iconColorRes = R.color.text_common_color_first;
        // With no tabs there is nothing to close, so the close-all button is shown disabled.
        if (itemCount == 0) {
            item.disabled = true;
        }
        menuItems.add(item);

        TitleBar.Configure titleButtonCustomizer2 = titleBar.getConfigure();
        int color = getColor(R.color.text_common_color_first);
        TitleBar titleBar = this.titleBar;
        titleBar.titleTextColor = color;
        titleButtonCustomizer2.setTitle(allChecked ?
                getResources().getQuantityString(R.plurals.tabs_count, itemCount, itemCount) : "");
        titleBar.elevation = 0.0F;
        titleButtonCustomizer2.setBackButton(R.drawable.th_ic_vector_arrow_back,
                new androidx.mediarouter.app.d_2(this, 5));
        titleBar.iconTintColor = getColor(R.color.text_common_color_first);
        titleBar.moreButtonVisibility = 8;
        titleBar.popupBackground = getDrawable(R.drawable.shape_bg_titlebar_popup_menu);
        titleBar.titleBackgroundColor = getColor(R.color.primary_bg_color_for_table);

        titleButtonCustomizer2.setButtons(menuItems);
        titleButtonCustomizer2.apply();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void setPlaylistItems(int focusedPosition, List playitems) {
        ArrayList items = adapter.tabs;
        items.clear();
        items.addAll(playitems);
        adapter.selectedIndex = focusedPosition;

        presenterDelegate.getPresenter().onConfirmed();
        adapter.notifyDataSetChanged();
        // The scroll to focusedPosition is posted 50 ms later on a Handler bound to the current
        // thread's looper, after the data change has been announced.
        new Handler().postDelayed(new ScrollToPositionRunnable(this, focusedPosition,
                playitems), 50L);
    }

    @Override
    public final void showPlaylistItem(long id) {
        selectedTabId = id;
        finish();
    }

    @Override
    public final void playPlaylistItem(long id) {
        selectedTabId = id;
        finish();
    }

    @Override
    public final void togglePlaylistItems(long[] ids, boolean playing) {
        addClosedTabIds(ids);
        presenterDelegate.getPresenter().onConfirmCancel();
        isStarted = playing;
    }

    @Override
    public final void removePlaylistItems(long[] ids) {
        addClosedTabIds(ids);
        presenterDelegate.getPresenter().onConfirmCancel();
        isStarted = false;
    }

    /**
     * Logs click_create_new_tab_v1 with the given source as "from", then calls the presenter's
     * onConfirmDismiss.
     */
    public final void createNewTab(String source) {
        EventTracker.trackWithParam("from", source, AnalyticsTracker.getInstance(), "click_create_new_tab_v1");
        presenterDelegate.getPresenter().onConfirmDismiss();
    }

    /**
     * Appends each id. A null array is ignored and duplicates are not filtered; for example,
     * adding [4, 7] twice gives [4, 7, 4, 7].
     */
    public final void addClosedTabIds(long[] ids) {
        if (ids != null) {
            for (long id : ids) {
                closedTabIds.add(id);
            }
        }
    }

    /**
     * Copies the boxed list into a primitive array for Intent and Bundle extras; an empty list
     * gives a zero-length array.
     */
    public final long[] getClosedTabIds() {
        long[] array = new long[closedTabIds.size()];
        for (int i = 0; i < closedTabIds.size(); i++) {
            array[i] = closedTabIds.get(i);
        }
        return array;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is already finishing after super.onCreate, none of the views are set
        // up.
        if (isFinishing()) {
            return;
        }

        // Ids saved by onSaveInstanceState are restored first, so a later finish still reports
        // tabs closed before recreation.
        if (savedInstanceState != null) {
            long[] closedTabIds = savedInstanceState.getLongArray("closed_tab_id_list");
            addClosedTabIds(closedTabIds);
        }

        setContentView(R.layout.activity_web_browser_manage_tab);

        recyclerView = findViewById(R.id.rv_tabs);

        // One column per 200dp of screen width, at least two
        final float minItemWidth = 200;
        // The width is truncated to whole dp before dividing. For example, 411 dp gives 2 columns,
        // 900 dp gives 4, and 360 dp gives 1, which is raised to 2.
        int column = (int) AppUtils.getScreenWidthDp(this) / (int) minItemWidth;
        if (column < 2) {
            column = 2;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, column);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new WebTabAdapter(this);
        adapter.tabListener = new TabListener(this);
        recyclerView.setAdapter(adapter);

        titleBar = findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        adContainer = findViewById(R.id.ll_ads);

        // Sets the initial title bar as if there were no tabs: close-all is disabled and the title
        // is empty until the presenter reports items.
        setPlaylistShuffle(0, false);

        if (!LicenseManager.getInstance().hasProLicense()) {
            // The adBanner check keeps a second banner from being requested. The container is
            // cleared and given a placeholder before the ad is requested.
            if (adContainer != null && adBanner == null) {
                adContainer.setVisibility(View.VISIBLE);
                adContainer.removeAllViews();
                View adPlace = View.inflate(this, R.layout.view_ads_banner_placeholder, null);
                adContainer.addView(adPlace, new ViewGroup.LayoutParams(-1, -2));
                adBanner = AdManager.getInstance().loadBanner(this, adContainer, "B_BrowserTabManagerBottom",
                        new AdShownListener(this));
            }
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public final void handleBackPressed() {
        if (closedTabIds.size() > 0) {
            Intent data = new Intent();
            data.putExtra("deleted_tab_ids", getClosedTabIds());
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        // The presenter is notified before the banner is destroyed and before super.onDestroy.
        presenterDelegate.getPresenter().onConfirmShown();

        if (this.adBanner != null) {
            this.adBanner.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onStart() {
        // Each start calls the presenter's onConfirmCancel and marks the screen as started.
        super.onStart();
        presenterDelegate.getPresenter().onConfirmCancel();
        isStarted = true;
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GridLayoutManager layoutMgr = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutMgr == null) {
            return;
        }

        final float minItemWidth = 200;
        int column = (int) AppUtils.getScreenWidthDp(this) / (int) minItemWidth;
        if (column < 2) {
            column = 2;
        }

        layoutMgr.setSpanCount(column);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The banner resumes after super.onResume and pauses before super.onPause. Both steps are
        // skipped when no banner was loaded, as with a pro license.
        if (adBanner != null) {
            adBanner.resume();
        }
    }

    @Override
    public final void onPause() {
        if (this.adBanner != null) {
            this.adBanner.pause();
        }
        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saved under the key that onCreate reads back, so closed ids outlive recreation.
        outState.putLongArray("closed_tab_id_list", getClosedTabIds());
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void finish() {
        Intent data = new Intent();
        data.putExtra("deleted_tab_ids", getClosedTabIds());
        data.putExtra("selected_tab_id", selectedTabId);
        setResult(Activity.RESULT_OK, data);
        overridePendingTransition(0, 0);
        super.finish();
    }

    /**
     * Confirmation dialog for closing all tabs. The positive button logs click_close_all_tab and
     * asks the presenter to reset through onConfirmReset; the negative button only dismisses.
     */
    public static class CloseAllTabsDialogFragment extends BottomTipsDialogFragment {
        @Override
        public final void onPositiveClicked() {
            // getActivity() returns null once the fragment is detached, so the click is ignored in
            // that case.
            WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) getActivity();
            if (activity == null) {
                return;
            }

            dismiss();

            AnalyticsTracker.getInstance().trackEvent("click_close_all_tab", null);

            activity.presenterDelegate.getPresenter().onConfirmReset();
        }

        @Override
        public final int getButtonTextColor() {
            return requireContext().getColor(R.color.primary_color);
        }

        @Override
        public final Drawable getButtonBackground() {
            return requireContext().getDrawable(R.drawable.shape_bg_rectangle_light_red);
        }

        @Override
        public final void onNegativeClicked() {
            this.dismiss();
        }
    }
}
