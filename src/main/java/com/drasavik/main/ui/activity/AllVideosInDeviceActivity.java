/*
 * Shows the device's local videos on two pages, playlist and folder, held in a ViewPager2 with a
 * TabLayout. Display-mode and sort choices arrive through DisplayModeListener and
 * SortDialog.OnSortSelectedListener. Each is forwarded to the current page's fragment, found by
 * the tag "f" plus the page index, and saved per page: display modes in a DisplayConfig stored as
 * JSON, sort types under separate preference keys. editMode and a second title bar support a
 * selection mode, in which swiping is locked and back ends the selection instead of closing.
 * onCreate starts from the playlist page's saved settings, since the pager opens on page 0.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.v_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.download.IndexedCallback;
import app.download.ActivityClickListener;
import analytics.AnalyticsTracker;
import app.ui.contract.DisplayModeListener;
import app.adapters.DisplayModeMapper;
import app.ui.dialog.SortDialog;
import app.download.ui.LocalVideoListFragment;
import app.browser.DefaultBrowserUtil;
import app.ui.listeners2.AllVideosPageChangeListener;
import app.ui.listeners2.AllVideosRefreshListener;
import app.ui.listeners2.VideoPagerAdapter;
import model.DisplayConfig;
import app.support.ConfigPrefs;
import app.mvp.Presenter;
import app.ui2.TitleBarHelper;
import app.norritro.ui.ActionClickListener3;
import app.norritro.ui.MenuClickListener;
import app.norritro.ui.MultiActionClickListener2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;

import java.lang.reflect.Field;
import java.util.ArrayList;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class AllVideosInDeviceActivity extends VDBaseActivity<Presenter> implements DisplayModeListener, SortDialog.OnSortSelectedListener {
    /**
     * Title strings in page order: playlist at index 0, folder at index 1, matching the page
     * checks below.
     */
    public static final int[] TAB_TITLES = {R.string.playlist, R.string.folder};
    public TitleBar titleBar;
    public int sortType;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public View sortAlertView;
    public TextView sortAlertText;
    public TextView clearSortView;
    /**
     * Holds the display modes of both pages. loadSortConfig fills it, and onDisplayModeSelected
     * writes one page's mode back before saving the whole object.
     */
    public DisplayConfig sortConfig;
    public TitleBarHelper editModeTitleBar;
    public boolean editMode = false;
    /**
     * Starts at 1, but onCreate replaces it with the playlist page's saved mode before the title
     * bar is first built.
     */
    public int displayMode = 1;

    @Override
    public final void onDisplayModeSelected(int displayMode) {
        this.displayMode = displayMode;
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            Fragment localVideoFragment;
            // Only the fragment of the page on screen is told. Nothing is forwarded while the
            // pager has no adapter or when that fragment does not implement the listener.
            localVideoFragment = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
            if (localVideoFragment instanceof DisplayModeListener) {
                ((DisplayModeListener) localVideoFragment).onDisplayModeSelected(displayMode);
            }
        }
        // sortConfig stores the converted value. Page 0 updates playlistMode and any other page
        // updates folderMode, and the whole config is then saved as JSON under
        // "display_mode_local_videos".
        int i = v_2.a(displayMode);
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                sortConfig.playlistMode = i;
            }else {
                sortConfig.folderMode = i;
            }
            String json = sortConfig.toJson();
            ConfigPrefs.prefs.putString(this, "display_mode_local_videos", json);
        }
        // Runs even when viewPager is null, so the display-mode button icon follows the new mode.
        refreshTitleBar();
    }

    @Override
    @Nullable
    public final View getContentView() {
        return findViewById(com.ironsource.adqualitysdk.sdk.R.id.root_view);
    }

    @Override
    public final int getBarMode() {
        return 0xF;
    }

    @Override
    public final void handleBackPressed() {
        // In edit mode, back only ends the selection on the current page, and the activity stays
        // open.
        if (this.editMode) {
            notifyFragmentEditMode(false);
        } else {
            super.handleBackPressed();
        }
    }

    public final void notifyFragmentEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
        // Needs viewPager, so it must run after onCreate; if the current page's fragment is not a
        // LocalVideoListFragment, only the flag changes.
        Fragment localVideoFragment = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
        if (localVideoFragment instanceof LocalVideoListFragment) {
            ((LocalVideoListFragment) localVideoFragment).setSelectionMode(isEditMode);
        }
    }

    public final void loadSortConfig() {
        // The config is created on first use; later calls parse the stored value into the same
        // object, so anything holding sortConfig sees the new values.
        if (this.sortConfig == null) {
            DisplayConfig displayConfig = new DisplayConfig();
            this.sortConfig = displayConfig;
            displayConfig.parse(ConfigPrefs.getLocalVideosDisplayMode(this));
            return;
        }
        this.sortConfig.parse(ConfigPrefs.getLocalVideosDisplayMode(this));
    }

    public final void refreshTitleBar() {
        // A fresh button list is built on each call, because the display-mode icon depends on
        // displayMode at that moment.
        ArrayList<TitleBar.TitleButton> menuItems = new ArrayList<>();
        TitleBar.TitleButton switchItem = new TitleBar.TitleButton(
                new TitleBar.ButtonIcon(DefaultBrowserUtil.getDisplayModeIcon(this.displayMode)),
                new TitleBar.ButtonText(getString(R.string.display_mode)),
                new IndexedCallback(this, 3)
        );
        switchItem.tintIcon = true;
        switchItem.iconColorRes = R.color.text_common_color_first;
        menuItems.add(switchItem);

        TitleBar.TitleButton sortItem = new TitleBar.TitleButton(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_sort),
                new TitleBar.ButtonText(getString(R.string.sort)),
                new ActivityClickListener(this, 1)
        );
        sortItem.tintIcon = true;
        sortItem.iconColorRes = R.color.text_common_color_first;
        menuItems.add(sortItem);

        // Config titleBar
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.begin();
        final TitleBar titleBar = configure.titleBar;
        titleBar.elevation = 0.0f;
        titleBar.moreButtonVisibility = 8;
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new MultiActionClickListener2(this, 4));
        titleBar.getConfigure().setButtons(menuItems);

        String str = getString(R.string.all_videos_in_device);
        configure.setTitle(str);
        configure.setTitleMode(titlebar.TitleMode.View);
        titleBar.titleTextColor = getColor(R.color.text_common_color_first);
        titleBar.titleBackgroundColor = getColor(R.color.primary_bg_color_for_table);
        titleBar.iconTintColor = getColor(R.color.text_common_color_first);
        configure.apply();
    }

    public final void applyEditModeUi(boolean isEdit) {
        this.editMode = isEdit;
        // Entering edit mode locks swiping, fades in the edit bar and hides the main bar (8 is
        // View.GONE). Leaving it unlocks swiping, hides the edit bar's root view and shows the
        // main bar again (0 is View.VISIBLE).
        if (isEdit) {
            viewPager.setUserInputEnabled(false);
            editModeTitleBar.fadeIn();
            titleBar.setVisibility(8);
        } else {
            viewPager.setUserInputEnabled(true);
            editModeTitleBar.views.root.setVisibility(8);
            titleBar.setVisibility(0);
        }
    }

    public final void updateSortAlert(int sortType) {
        // Sort type 0 hides the banner. Any other type shows it with the sorting_by text filled in
        // from getSortTypeName, for example getSortTypeName(2) for type 2.
        if (sortType != 0) {
            sortAlertView.setVisibility(View.VISIBLE);
            String str = getString(R.string.sorting_by, DefaultBrowserUtil.getSortTypeName(sortType, this));
            sortAlertText.setText(str);
            return;
        }
        sortAlertView.setVisibility(View.GONE);
    }

    @Override
    public final void onSortSelected(int sortType) {
        this.sortType = sortType;
        if (viewPager != null && viewPager.getAdapter() != null) {
            Fragment localVideoFragment;
            localVideoFragment = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
            if (localVideoFragment instanceof SortDialog.OnSortSelectedListener) {
                ((SortDialog.OnSortSelectedListener) localVideoFragment).onSortSelected(sortType);
            }
        }
        // Saved per page: page 0 writes "sort_type_for_playlist" and any other page writes
        // "sort_type_for_folder". With no pager nothing is saved, but the banner below is still
        // updated.
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                ConfigPrefs.prefs.putInt(this, sortType, "sort_type_for_playlist");
            }else{
                ConfigPrefs.prefs.putInt(this, sortType, "sort_type_for_folder");
            }
        }
        updateSortAlert(sortType);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_all_video_in_device_activity);
        titleBar = (TitleBar) findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.tips_view_pager);
        sortAlertView = findViewById(R.id.ll_sort_alert);
        sortAlertText = findViewById(R.id.tv_sort_alert_text);
        clearSortView = findViewById(R.id.tv_clear_sort);

        // sortConfig is null until this call, and the next line reads sortConfig.playlistMode.
        loadSortConfig();

        this.displayMode = DisplayModeMapper.fromValue(sortConfig.playlistMode);
        // Defaults to 0 when nothing is saved, and updateSortAlert treats 0 as no banner.
        this.sortType = ConfigPrefs.prefs.getInt(this, 0, "sort_type_for_playlist");

        refreshTitleBar();

        tabLayout.setTabRippleColor(null);
        VideoPagerAdapter videoPagerAdapter = new VideoPagerAdapter(this);
        viewPager.setAdapter(videoPagerAdapter);

        // The true argument makes the mediator rebuild the tabs when the pager adapter's data
        // changes.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, true, new com.google.android.gms.internal.ads.i_2());
        viewPager.registerOnPageChangeCallback(new AllVideosPageChangeListener(this));
        tabLayoutMediator.attach();
        clearSortView.setOnClickListener(new ActionClickListener3( this, 3));
        sortAlertView.setOnClickListener(new MenuClickListener(this, 4));

        // The edit-mode bar is wrapped here, and its callback is set before any selection can
        // start.
        editModeTitleBar = new TitleBarHelper(this, findViewById(R.id.edit_mode_title_bar));
        editModeTitleBar.callback = new AllVideosRefreshListener(this);

        // Quadruple the touch slop of the pager's inner RecyclerView
        try {
            // A missing field or denied access is only printed, and the default slop stays.
            // Otherwise the scaled value is written back into the same RecyclerView: a slop of 8
            // px becomes 32 px, so a drag must travel farther before the pager starts scrolling.
            Field iViewPager = ViewPager2.class.getDeclaredField("j");
            iViewPager.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) iViewPager.get(viewPager);
            Field iRecyclerView = RecyclerView.class.getDeclaredField("mTouchSlop");
            iRecyclerView.setAccessible(true);
            int value = (int) iRecyclerView.get(recyclerView);
            value *= 4;
            iRecyclerView.set(recyclerView, value);
        } catch (NoSuchFieldException | IllegalAccessException ne) {
            ne.printStackTrace();
        }
        AnalyticsTracker.getInstance().trackEvent("enter_video_in_device_page",null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reads the stored display modes into the same sortConfig object each time the screen
        // returns to the foreground.
        loadSortConfig();
    }
}
