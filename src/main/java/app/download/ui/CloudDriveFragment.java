/*
 * Shows the entries of one cloud folder in a grid or list, with pull-to-refresh, a breadcrumb row,
 * a sort label, an upload button, a transfer-status icon in the title bar and an edit mode with a
 * bottom action bar. onViewCreated finds the views, wires the listeners, the entry adapter and the
 * activity-result launchers, and must run before any presenter callback, because the callbacks use
 * those views without null checks. The presenter, reached through presenterDelegate, does the
 * cloud work and calls back the view methods here, which switch visibilities, show toasts or
 * dialogs, or restyle the transfer-status icon. Selection, layout, sort and folder state live in
 * the public fields below and are shared with the listener classes that hold this fragment.
 */
package app.download.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvelix.common.activity.ThinkActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.cloud.CloudLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.cloud.CloudPhotoViewActivity;
import com.drasavik.main.ui.activity.cloud.CloudVideoViewActivity;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.drasavik.main.ui.view.NorriTroStatusView;

import app.norritro.ui.CloudFileListAdapter;
import app.norritro.ui.FolderTitleAdapter;
import ads.interstitial.InterstitialAdController;
import analytics.AnalyticsTracker;
import errors.ClientException2;
import ui.titlebar.TitleBarFragment;
import app.ui.contract.DisplayModeListener;
import app.dispatch.ToolbarActionListener;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.support.ConfigPrefs;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.PlayerView;
import app.ui.callback2.ViewState;
import scroll.RecyclerScrollbar;
import app.ui.dialog.CloudConfirmDeleteDialog;
import app.ui.dialog.CloudDowngradeMessageDialog;
import app.ui.dialog.CloudDownloadListMessageDialog;
import app.ui.dialog.CloudEntryDetailsDialog;
import app.ui.dialog.CloudViewLocalFileDialog;
import app.ui.dialog.LoadingProgressDialog;
import app.ui.dialog.RenameDialog;
import app.ui.dialog.SortDialog;
import app.browser.DefaultBrowserUtil;
import cloud.alvania.CloudEntry;
import app.download.ActivityCallback;
import app.billing2.ChangeType;
import logging.LogHelper;
import app.adapters.DisplayModeMapper;
import mvp.RequiresPresenter;
import app.prefs.KeyValueStore;
import mvp.PresenterProvider;
import results.ResultHandler;
import browser.FastScroller;
import app.ui2.TitleBarHelper;
import app.util.AdapterCache;
import app.util.AppUtils;
import app.util.CollectionUtils2;
import app.util.DimenUtils;
import wdownloader.webpage.picture.saver.video.downloader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Shows the entries of the cloud drive and the actions on them.
 */
@RequiresPresenter(CloudDrivePresenter.class)
public class CloudDriveFragment extends TitleBarFragment<PlayerView> implements DownloadListView, DisplayModeListener, SortDialog.OnSortSelectedListener {
    public static final Logger2 logger = Logger2.forClass(CloudDriveFragment.class);
    /**
     * True while the list is in selection mode; only setEditMode changes it, and updateEditTitle
     * does nothing while it is false.
     */
    public boolean editMode;
    public ThinkRecyclerView entryRecyclerView;
    public View divisionView;
    public LinearLayout bottomTabLayout;
    public View downloadView;
    public View renameView;
    public View moveView;
    public View deleteView;
    public View detailView;
    public ActivityResultLauncher<Intent> moveEntryLauncher;
    public ActivityResultLauncher<Intent> uploadFileLauncher;
    public ActivityResultLauncher<Intent> licenseUpgradeLauncher;
    public ActivityResultLauncher<Intent> transferListLauncher;
    public ActivityResultLauncher<Intent> emailLoginLauncher;
    public ActivityResultLauncher<Intent> fileManagerLauncher;
    public ActivityResultLauncher<Intent> videoViewLauncher;
    public ActivityResultLauncher<Intent> photoViewLauncher;
    public ActivityResultLauncher<Intent> purchaseLauncher;
    /**
     * Entries waiting on a move; clearSelection, called when a move fails, empties it.
     */
    public final ArrayList pendingMoveEntries = new ArrayList();
    /**
     * Entries sent together for deletion by the bottom-bar confirm dialog. It is cleared before
     * each fill and again in onFailure, so a later delete never resends an older batch.
     */
    public final ArrayList pendingDeleteEntries = new ArrayList();
    /**
     * Handles the per-entry menu actions (delete, move, rename) on behalf of this fragment.
     */
    public final CloudEntryActionListener entryActionListener = new CloudEntryActionListener(this);
    public ViewGroup titleBar3;
    public ImageView proIcon;
    public NorriTroStatusView transferStatusView;
    public TitleBarHelper editModeHelper;
    public ViewGroup dataContainer;
    public CloudFileListAdapter entryAdapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Set by showFinished: true only when the adapter holds more items than the page threshold for
     * the current display mode.
     */
    public boolean hasMoreItems = false;
    /**
     * Set by onSortSelected and consumed by the next showFinished that receives a non-empty list,
     * which scrolls to the top and clears it.
     */
    public boolean scrollToTopPending = false;
    public ViewGroup emptyView;
    public ViewGroup loginView;
    public ViewGroup downgradeView;
    public FloatingActionButton uploadFab;
    public ThinkRecyclerView folderTreeRecyclerView;
    public FolderTitleAdapter folderTreeAdapter;
    public ViewGroup folderTitleLayout;
    /**
     * Starts at 0. showFinished sets it from its count argument, and notifyError sets it from the
     * breadcrumb adapter.
     */
    public long currentFolderId = 0L;
    /**
     * Chooses the layout in updateLayoutManager: 1 gives a grid of about 200 dp per column, 2 and
     * 3 give one column, and any other value gives a grid of about 120 dp per column.
     */
    public int displayMode;
    public FastScroller dragSelectListener;
    /**
     * Ensures the first fetch happens only once, on the first onTabShown; later refreshes come
     * from pull-to-refresh or presenter calls.
     */
    public boolean hasFetchedEntries = false;
    public LinearLayout sortLayout;
    /**
     * Written to the saved-state bundle and read back in onCreateView, so it survives recreation.
     */
    public long currentTabId;
    /**
     * Mirrors the last value passed to updateSortLabel; it starts at 0, which labels the sort as
     * date with a down arrow.
     */
    public int sortType = 0;

    /**
     * Shrinks the view to 85% and back on both axes at the same time. Each animator repeats once
     * in the default restart mode, and the set gives each child a 500 ms duration, so the pulse
     * plays twice over about one second. A null view does nothing.
     */
    public static void playBounceAnimation(View view) {
        logger.debug("Starting animation for item");
        if (view == null) return;
        logger.debug("start animation");
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.85f, 1.0f);
        ValueAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.85f, 1.0f);
        scaleX.setRepeatCount(1);
        scaleY.setRepeatCount(1);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The bundle is null on first creation, so currentTabId keeps its default of 0.
        if (savedInstanceState != null) {
            currentTabId = savedInstanceState.getLong("current_tab_id");
        }

        return inflater.inflate(wdownloader.webpage.picture.saver.video.downloader.R.layout.fragment_cloud_alvania, container, false);
    }

    @Override
    public final void onDestroy() {
        // The adapter's listener is cleared and its ads are destroyed before super.onDestroy, so
        // the adapter keeps no callback into a destroyed fragment.
        if (entryAdapter != null) {
            entryAdapter.listener = null;
            entryAdapter.destroyAds();
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Uses the same key that onCreateView reads back.
        outState.putLong("current_tab_id", currentTabId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar3 = view.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.cloud_title_bar);
        proIcon = titleBar3.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.iv_pro);
        // Each view gets its own small listener object holding this fragment; the number passed
        // with it selects the action that listener runs.
        proIcon.setOnClickListener(new CloudClickListener(this, 0));

        transferStatusView = titleBar3.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.view_transfer_status);
        transferStatusView.setOnClickListener(new MultiActionClickListener(this, 0));
        titleBar3.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.iv_manager).setOnClickListener(new ActionClickListener3(this, 0));

        dataContainer = view.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.rl_data);

        Context context = requireContext();
        // The stored value defaults to 0 and goes through DisplayModeMapper before use;
        // onDisplayModeSelected writes the same key back.
        int displayModeSetting = ConfigPrefs.prefs.getInt(context, 0, "display_mode_cloud");
        this.displayMode = DisplayModeMapper.fromValue(displayModeSetting);

        refreshLayout = view.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.srl_data_view);
        refreshLayout.setColorSchemeResources(wdownloader.webpage.picture.saver.video.downloader.R.color.text_common_color_first);
        refreshLayout.setProgressBackgroundColorSchemeResource(wdownloader.webpage.picture.saver.video.downloader.R.color.bg_dialog_fragment);
        refreshLayout.setOnRefreshListener(new FragmentActionListener(this));

        emptyView = view.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.empty_view);
        // The empty view starts visible. addItem(FETCH) hides it when a fetch begins, and
        // showFinished sets it from the result.
        emptyView.setVisibility(View.VISIBLE);

        loginView = view.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.login_view);

        // --- Setup downgrade view ---
        downgradeView = view.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.downgrade_view);
        // The downgrade panel's buttons are wired here only when the layout contains it;
        // showResult rebinds the upgrade button's listener whenever the license is not pro.
        if (downgradeView != null) {

            ViewGroup upgradeButton = downgradeView.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.rl_upgrade_button);
            upgradeButton.setOnClickListener(new DowngradeClickListener(this, 0));

            TextView downgradeTitle = downgradeView.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.tv_downgrade);
            // OR-ing the underline flag into the existing paint flags keeps the others, such as
            // anti-aliasing.
            downgradeTitle.setPaintFlags(downgradeTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            downgradeTitle.setOnClickListener(new ActionDispatchClickListener(this, 0));
        }

        // Initialize sort label and arrow icon
        folderTitleLayout = view.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.rl_folder_title);
        folderTitleLayout.setVisibility(View.VISIBLE);
        sortLayout = folderTitleLayout.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.ll_sort);
        sortLayout.setVisibility(View.VISIBLE);
        // Draws the label for the initial sortType before any list arrives.
        updateSortLabel(sortType);
        sortLayout.setOnClickListener(new ToolbarClickListener2(this, 0));
        ImageButton newFolderButton = folderTitleLayout.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.iv_new_folder);
        newFolderButton.setOnClickListener(new app.dispatch.MultiActionClickListener(this, 1));

        ImageButton displayModeButton = folderTitleLayout.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.iv_play_mode);
        displayModeButton.setOnClickListener(new ClickListener(this, 0));

        // uploading file view
        View fileUploading = view.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.view_file_is_uploading);
        // The uploading notice starts hidden, and its OK button hides it again through
        // VisibilityClickListener.
        fileUploading.setVisibility(View.GONE);
        TextView okButton = fileUploading.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.tv_ok);
        okButton.setOnClickListener(new VisibilityClickListener(fileUploading, 0));

        editModeHelper = new TitleBarHelper(getContext(), view.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.edit_mode_title_bar));
        // Edit-mode title bar events go through ListRefreshCallback, which holds this fragment.
        editModeHelper.callback = new ListRefreshCallback(this);

        uploadFab = view.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.fab_add_upload_file);
        uploadFab.setOnClickListener(new ActionBarClickListener(this, 0));

        // The adapter is built with the display mode already loaded from preferences, so the first
        // bind uses the stored layout.
        this.entryAdapter = new CloudFileListAdapter(requireContext(), displayMode);

        entryAdapter.changeListener = new ViewCallbackAdapter(this);
        entryAdapter.listener = new FragmentHolder(this);

        // By the time onViewCreated runs, getView() returns the view built in onCreateView, so
        // this is the same tree as the view parameter; the null check only guards the lookup.
        View rootView = getView();
        this.entryRecyclerView = rootView != null ? rootView.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.rv_entry_list) : null;
        if (entryRecyclerView != null) {
            entryRecyclerView.setHasFixedSize(true);
            // The layout manager is set up before the adapter is attached, so the first layout
            // already has the right span count and adapter display mode.
            updateLayoutManager();
            entryRecyclerView.setAdapter(entryAdapter);
            // FastScroller is added as an item touch listener; selection changes reach this
            // fragment through SelectChangeListener.
            this.dragSelectListener = new FastScroller(new SelectChangeListener(this));
            entryRecyclerView.addOnItemTouchListener(dragSelectListener);
            entryRecyclerView.addOnScrollListener(new FabScrollListener(this));
        }

        folderTreeRecyclerView = view.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.rv_folder_tree);
        folderTreeRecyclerView.setVisibility(View.VISIBLE);
        // Saving is turned off so the breadcrumb row starts empty after recreation; addAll fills
        // it from the presenter.
        folderTreeRecyclerView.setSaveEnabled(false);
        folderTreeRecyclerView.setHasFixedSize(true);
        folderTreeRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        folderTreeAdapter = new FolderTitleAdapter(requireContext(), new com.facebook.login.m_2(this));
        folderTreeRecyclerView.setAdapter(folderTreeAdapter);

        getView().findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.rl_login_with_google).setOnClickListener(new CloudPhotoActionClickListener(this, 0));
        getView().findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.rl_login_with_email).setOnClickListener(new MultiActionClickListener2(this, 0));

        bottomTabLayout = view.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.ll_bottom_tab);
        divisionView = view.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.division_view);

        downloadView = bottomTabLayout.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.fl_download);
        downloadView.setOnClickListener(new ClickHandler(this, 0));
        renameView = bottomTabLayout.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.fl_rename);
        renameView.setOnClickListener(new ClickDispatcher(this, 0));
        moveView = bottomTabLayout.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.fl_move);
        moveView.setOnClickListener(new ToolbarActionListener(this, 1));
        deleteView = bottomTabLayout.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.fl_delete);
        deleteView.setOnClickListener(new FragmentClickListener(this, 0));
        detailView = bottomTabLayout.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.fl_detail);
        detailView.setOnClickListener(new BrowserClickListener(this, 0));
        // Starts the transfer-status icon in its disabled, non-clickable state until the presenter
        // reports a real state.
        open();

        // The launchers are registered in onViewCreated, before the fragment reaches STARTED,
        // which the activity-result API requires. Each launcher's callback receives the result of
        // the screen it opens.
        moveEntryLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new ActivityCallback(this, 1)
        );

        uploadFileLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new com.applovin.impl.sdk.nativeAd.g_2(this)
        );

        licenseUpgradeLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new com.applovin.impl.sdk.nativeAd.h_2(this)
        );

        transferListLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new com.applovin.impl.sdk.nativeAd.i_2(this)
        );

        emailLoginLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new com.applovin.impl.sdk.nativeAd.j_2(this)
        );

        fileManagerLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new MainCallbacks(this)
        );

        videoViewLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new ActivityResultListener(this)
        );

        photoViewLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new TabsActionListener(this)
        );

        purchaseLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new ResultHandler(this)
        );

        logger.debug("fetch entry when first start");
        AppUtils.setViewDepthOrder(7, view.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.page_layout));

    }

    /**
     * Marks the tab as selected. The first time only, it asks the presenter to fetch folder id 0;
     * later shows keep the current list.
     */
    @Override
    public final void onTabShown() {
        selected = true;
        if (!hasFetchedEntries) {
            presenterDelegate.getPresenter().onPlayerSelect(0L);
            hasFetchedEntries = true;
        }
    }

    @Override
    public final void onTabHidden() {
        // Clearing selected keeps notifyError from toasting while the tab is off screen.
        selected = false;

        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.onTabHidden();
        }

        // The hide is passed on to a child fragment tagged "CloudDriveFragment" only if one exists
        // in this fragment's child manager.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("CloudDriveFragment");
        if (fragment instanceof CloudDriveFragment) {
            ((CloudDriveFragment) fragment).onTabHidden();
        }
    }

    /**
     * Shows the login panel in place of the data area; enableButtons does the reverse.
     */
    @Override
    public final void onResumed() {
        dataContainer.setVisibility(View.GONE);
        loginView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void enableButtons() {
        dataContainer.setVisibility(View.VISIBLE);
        loginView.setVisibility(View.GONE);
    }

    /**
     * Does nothing if the adapter is missing or the mode is unchanged, so repeated calls post no
     * duplicate result. Entering hides the title bar, folder row, breadcrumbs, upload button and
     * the activity's tab views, and turns on adapter selection. Leaving restores them and clears
     * the selection. Both directions post the new mode to the parent fragment manager under
     * "request_key_change_edit_mode".
     */
    public final void setEditMode(boolean withTopActions) {
        if (entryAdapter == null || withTopActions == this.editMode) return;

        this.editMode = withTopActions;

        Bundle result = new Bundle();
        result.putBoolean("fragment_result_bundle_key_change_edit_mode", withTopActions);
        getParentFragmentManager().setFragmentResult("request_key_change_edit_mode", result);

        bottomTabLayout.setVisibility(withTopActions ? View.VISIBLE : View.GONE);
        // Pull-to-refresh is disabled in edit mode, so a reload cannot replace the list while
        // items are selected.
        refreshLayout.setEnabled(!withTopActions);

        if (withTopActions) {
            //update titlebar
            editModeHelper.fadeIn();
            titleBar3.setVisibility(View.GONE);
            folderTitleLayout.setVisibility(View.GONE);
            folderTreeRecyclerView.setVisibility(View.GONE);
            uploadFab.setVisibility(View.GONE);

            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).hideTabViews();
            }
            entryAdapter.setSelectMode(true);
            bottomTabLayout.setVisibility(View.VISIBLE);
            divisionView.setVisibility(View.VISIBLE);
            updateEditTitle();
        } else {
            //update titlebar
            editModeHelper.views.root.setVisibility(View.GONE);
            titleBar3.setVisibility(View.VISIBLE);
            folderTitleLayout.setVisibility(View.VISIBLE);
            // Breadcrumbs come back only when there are two or more crumbs: a single crumb gives
            // GONE, two give VISIBLE. addAll and showResult use the same rule.
            folderTreeRecyclerView.setVisibility(folderTreeAdapter.getItemCount() > 1 ? View.VISIBLE : View.GONE);
            uploadFab.setVisibility(View.VISIBLE);

            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showTipViews();
            }
            entryAdapter.setSelectMode(false);
            entryAdapter.clearSelection();
            bottomTabLayout.setVisibility(View.GONE);
            divisionView.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the total item count and the selected count to the edit title bar. It is skipped when
     * detached, because requireContext would throw.
     */
    public final void updateEditTitle() {
        if (getContext() != null && this.editMode) {
            editModeHelper.updateSelectedCount(entryAdapter.items.size(), requireContext(), entryAdapter.getSelectionCount());
        }
    }

    /**
     * Sets the column count, installs a span lookup built on the same layout manager, and stores
     * the given number in the adapter's itemViewType.
     */
    public final void setGridSpan(GridLayoutManager gridLayoutManager, int spanCount, int bannerPadding) {
        gridLayoutManager.setSpanCount(spanCount);
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, gridLayoutManager));
        this.entryAdapter.itemViewType = bannerPadding;
    }

    /**
     * Creates a one-span GridLayoutManager on first use and later reconfigures that same instance,
     * so switching modes never replaces the manager. Example: in mode 1 a 411 dp wide screen gives
     * 411/200 = 2 columns and a 360 dp screen gives 1, which is raised to the minimum of 2; in the
     * default mode 411/120 = 3 columns and an 800 dp screen gives 6, never fewer than 3. Any other
     * manager type skips the span setup.
     */
    public final void updateLayoutManager() {
        if (entryRecyclerView.getLayoutManager() == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 1);
            entryRecyclerView.setLayoutManager(gridLayoutManager);
        }
        if (entryRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) entryRecyclerView.getLayoutManager();
            if (displayMode == 1) {
                int screenWidthDp = (int) AppUtils.getScreenWidthDp(requireContext());
                int calculatedColumns = screenWidthDp / 200;
                int spanCount = calculatedColumns >= 2 ? calculatedColumns : 2;
                int horizontalMargin = DimenUtils.dpToPx(12.0F);
                AppUtils.setViewMargins(entryRecyclerView, horizontalMargin, 0, horizontalMargin, 0);
                setGridSpan(gridLayoutManager, spanCount, 41);
            } else if (displayMode == 2) {
                int horizontalMargin = DimenUtils.dpToPx(12.0F);
                AppUtils.setViewMargins(entryRecyclerView, horizontalMargin, 0, horizontalMargin, 0);
                setGridSpan(gridLayoutManager, 1, 21);
            } else if (displayMode == 3) {
                int horizontalMargin = DimenUtils.dpToPx(12.0F);
                AppUtils.setViewMargins(entryRecyclerView, horizontalMargin, 0, horizontalMargin, 0);
                setGridSpan(gridLayoutManager, 1, 31);
            } else {
                int screenWidthDp = (int) AppUtils.getScreenWidthDp(requireContext());
                int calculatedColumns = screenWidthDp / 120;
                int spanCount = calculatedColumns >= 3 ? calculatedColumns : 3;
                int horizontalMargin = DimenUtils.dpToPx(14.0F);
                AppUtils.setViewMargins(entryRecyclerView, horizontalMargin, 0, horizontalMargin, 0);
                setGridSpan(gridLayoutManager, spanCount, 91);
            }

            // The adapter's display mode is updated before the full rebind, so every item redraws
            // with the new layout.
            entryAdapter.displayMode = displayMode;
            entryAdapter.notifyDataSetChanged();
        }

        // A new fast scroller is built on every call; its thumb stays shown. requireNonNull
        // throws if the drawable resource cannot be loaded.
        RecyclerScrollbar dividerItemDecoration = new RecyclerScrollbar(entryRecyclerView);
        Drawable drawable = requireContext().getDrawable(2131231012);
        Objects.requireNonNull(drawable);
        dividerItemDecoration.thumbDrawable = drawable;
        dividerItemDecoration.autoHide = false;
        dividerItemDecoration.listener = new AnchorHolder(this);
        dividerItemDecoration.attach();

    }

    /**
     * Puts the current name and entry id into the dialog arguments; the dialog hands the result
     * back through RenameFileDialogFragment.applyRename.
     */
    public final void showRenameDialog(long entryId, String entryName) {
        RenameFileDialogFragment renameFileDialogFragment = new RenameFileDialogFragment();

        Bundle renameDialogArgumentsBundle = new Bundle();
        renameDialogArgumentsBundle.putString("args_file_name", entryName);
        renameDialogArgumentsBundle.putLong("args_entry_id", entryId);
        renameFileDialogFragment.setArguments(renameDialogArgumentsBundle);

        showDialog(renameFileDialogFragment, "CloudDriveRenameFileDialogFragment");
    }

    /**
     * Opens the upgrade screen with a "purchase_scene" extra naming the caller; its result goes to
     * licenseUpgradeLauncher's callback.
     */
    public final void openLicenseUpgrade(String from) {
        Intent cloudIntent = new Intent(this.getActivity(), CloudLicenseUpgradeActivity.class);
        cloudIntent.putExtra("purchase_scene", from);
        this.licenseUpgradeLauncher.launch(cloudIntent, null);
    }

    /**
     * Public and static so the framework can recreate it. It reaches the drive through
     * getParentFragment, so it works only when shown from this fragment's child manager; a null
     * parent is skipped.
     */
    public static class RenameFileDialogFragment extends RenameDialog {
        @Override
        public final void onRenameRejected() {
            this.dismiss();
            CloudDriveFragment cloudFileToUploadFragment = (CloudDriveFragment) this.getParentFragment();
            if (cloudFileToUploadFragment != null) {
                cloudFileToUploadFragment.setEditMode(false);
            }
        }

        @Override
        public final void applyRename(long fileId, String newName) {
            this.dismiss();
            CloudDriveFragment cloudFileToUploadFragment = (CloudDriveFragment) this.getParentFragment();
            if (cloudFileToUploadFragment != null) {
                cloudFileToUploadFragment.setEditMode(false);
                // Leaves edit mode first and then passes the entry id and new name to the
                // presenter's onPlayerTitle.
                cloudFileToUploadFragment.presenterDelegate.getPresenter().onPlayerTitle(fileId, newName);
            }
        }
    }

    ///////////////////
//    <--- Cloud Drive View Implementation  --->////
    ///////////////////

    @Override
    public final void notifyError(Exception e) {
        // Called when fetching the list fails. It stops the spinner, takes the folder id from the
        // breadcrumb adapter, tells the presenter through onPlayerEnded, clears the list and shows
        // the empty view with the upload button. The toast appears only while the tab is selected
        // and the refresh layout is visible.
        if (e != null) {
            logger.error("fetch entry list failed, error:" + e.getMessage(), null);
        }
        logger.debug("stop refreshing");
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        currentFolderId = folderTreeAdapter.getCurrentFolderId();
        presenterDelegate.getPresenter().onPlayerEnded(currentFolderId);

        if (e != null) {
            logger.error(null, e);
        }

        entryAdapter.setItems(null);
        entryRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        uploadFab.setVisibility(View.VISIBLE);

        if (selected && refreshLayout.getVisibility() == View.VISIBLE)
            Toast.makeText(requireContext(), R.string.fetch_entry_list_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onDisplayModeSelected(int mode) {
        // Ignored when the mode is unchanged or the list is empty, so an empty folder keeps its
        // layout.
        if (this.displayMode == mode) return;
        if (entryAdapter.items.size() == 0) return; // Don't allow switching display mode when no files

        this.displayMode = mode;
        Context context = requireContext();
        String key = "display_mode_cloud";
        int currentMode = this.displayMode;
        // The mode is converted through v_2.a before storage, under the same key onViewCreated
        // reads through DisplayModeMapper.
        int prefValue = androidx.datastore.preferences.protobuf.v_2.a(currentMode);
        ConfigPrefs.prefs.putInt(context, prefValue, key);
        updateLayoutManager();
    }

    @Override
    public final void showError(Exception e) {
        logger.error("Get details failed", e);
        Toast.makeText(getContext(), R.string.open_file_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void stop() {
        Toast.makeText(getContext(), getString(R.string.move_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the folder-creation failure. The code is read only from ClientException2; any other
     * exception keeps 0. Example: a plain IOException gives code 0 and the generic
     * add_folder_failed toast, while 400005 shows name_exist.
     */
    @Override
    public final void reportError(Exception e) {
        int errorCode = 0;
        if (e instanceof ClientException2) {
            errorCode = ((ClientException2) e).getErrorCode();
        }
        if (errorCode == 400005) {
            Toast.makeText(requireContext(), R.string.name_exist, Toast.LENGTH_SHORT).show();
        } else if (errorCode == 400011) {
            Toast.makeText(requireContext(), R.string.create_file_exceed_level, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireContext(), getString(R.string.add_folder_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void addAll(LinkedList<FolderTitleAdapter.FolderItem> folders) {

        // Replaces the breadcrumb trail and scrolls to its last crumb; Math.max keeps the target
        // at 0 when the list is empty and the count minus one is -1.
        folderTreeAdapter.setFolders(folders);

        // Scroll to the end after updating adapter
        int lastItemIndex = folderTreeAdapter.getItemCount() - 1;
        folderTreeRecyclerView.smoothScrollToPosition(Math.max(lastItemIndex, 0));

        if (folderTreeRecyclerView != null) {
            // One crumb or none hides the row, so it shows only when there is a path to walk back.
            if (CollectionUtils2.isNullOrEmpty(folders) || folders.size() <= 1) {
                folderTreeRecyclerView.setVisibility(View.GONE);
            } else {
                folderTreeRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onError(Exception e) {
        Toast.makeText(getContext(), getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void dismiss2() {
        Toast.makeText(getContext(), getString(R.string.download_task_start), Toast.LENGTH_SHORT).show();
    }

    /**
     * A FETCH uses the swipe spinner and hides the empty view, so no dialog appears. Every other
     * state opens a progress dialog whose tag holds the state's code, so removeTask can dismiss
     * that same dialog.
     */
    @Override
    public final void addItem(ViewState loadingType) {
        logger.debug("showLoadingDialog, loadingType:" + loadingType);
        if (loadingType == ViewState.FETCH) {
            refreshLayout.setRefreshing(true);
            if (emptyView.getVisibility() == View.VISIBLE) emptyView.setVisibility(View.GONE);
            return;
        }
        int message = com.ironsource.adqualitysdk.sdk.R.string.loading;
        // The message is chosen by ordinal, so the text depends on the declaration order of
        // ViewState's constants; ordinals other than 2, 3, 5, 9 and 10 show the generic loading
        // text.
        switch (loadingType.ordinal()) {
            case 2 -> message = R.string.creating;
            case 3 -> message = R.string.deleting;
            case 5 -> message = R.string.moving;
            case 9 -> message = R.string.refreshing_license;
            case 10 -> message = R.string.logging_in;
        }
        LoadingProgressDialog loadingFragment = LoadingProgressDialog.newInstance(getString(message));
        this.showDialog(loadingFragment, "loading_dialog_" + loadingType.code);
    }

    /**
     * Mirrors addItem: FETCH stops the spinner, and other states dismiss the dialog tagged with
     * their code.
     */
    @Override
    public final void removeTask(ViewState loadingType) {
        logger.debug("dismissLoadingDialog, loadingType:" + loadingType);

        if (loadingType == ViewState.FETCH) {
            refreshLayout.setRefreshing(false);
            return;
        }
        dismissDialog("loading_dialog_" + loadingType.code);

        // When a LICENSE load ends, the upload button flashes once per install. The alpha goes 1
        // to 0.3 to 1 over 1000 ms, and repeatCount 2 in reverse mode plays three passes; the pref
        // flag is written before the animation starts.
        if (loadingType == ViewState.LICENSE) {
            if (!(ConfigPrefs.prefs.getBoolean(requireContext(), "has_upload_button_flash ", false))) {
                ConfigPrefs.prefs.putBoolean(requireContext(), "has_upload_button_flash ", true);
                ObjectAnimator animator = ObjectAnimator.ofFloat(uploadFab, "alpha", 1.0f, 0.3f, 1.0f);
                animator.setDuration(1000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(2);
                animator.start();
            }
        }

    }

    /**
     * Shows the "downloaded file here" tip at most once. Three conditions must all hold: the
     * activity is not finishing, its tab bar is visible, and the current page is not
     * DownloadingListFragment. The other two tips are hidden first, so only this one shows.
     */
    @Override
    public final void clearList() {
        FragmentActivity mainActivity = getActivity();
        if (mainActivity instanceof MainActivity) {
            MainActivity activity = (MainActivity) mainActivity;
            if (!activity.isFinishing()) {
                View tabBarView = activity.tabLayout;
                if (tabBarView != null && tabBarView.getVisibility() == View.VISIBLE) {
                    Fragment fragment = activity.getCurrentFragment();
                    KeyValueStore prefs = ConfigPrefs.prefs;
                    if (!prefs.getBoolean(activity, "has_shown_cloud_downloaded_file_here", false) && fragment != null
                            && !(fragment instanceof DownloadingListFragment)) {
                        activity.downloadingTipsShown = false;
                        activity.downloadingTips.setVisibility(View.GONE);
                        activity.downloadedTipsShown = false;
                        activity.downloadedCompleteTips.setVisibility(View.GONE);
                        activity.cloudDownloadedCompleteTips.setVisibility(View.VISIBLE);
                        prefs.putBoolean(activity, "has_shown_cloud_downloaded_file_here", true);
                    }
                }
            }
        }
    }

    /**
     * Shows the details dialog for the given entry.
     */
    @Override
    public final void removeItem(CloudEntry entry) {
        logger.debug("Get details success");
        CloudEntryDetailsDialog detailsDialog = new CloudEntryDetailsDialog(entry);
        showDialog(detailsDialog, "CLOUD_ENTRY_DETAILS");
    }

    @Override
    public final void showProgress() {

        Toast.makeText(getContext(), getString(R.string.move_success), Toast.LENGTH_SHORT).show();

    }

    @Override
    public final void hideDialog() {

        Toast.makeText(requireContext(), R.string.download_task_start, Toast.LENGTH_SHORT).show();

    }

    @Override
    public final void onPaused() {

        Toast.makeText(getContext(), getString(R.string.delete_successfully), Toast.LENGTH_SHORT).show();

    }

    @Override
    public final void onDownloadStarted() {

        Toast.makeText(getContext(), R.string.toast_google_play_framework_error, Toast.LENGTH_SHORT).show();

    }

    @Override
    public final void onDownloadStopped() {
        logger.debug("Rename success");
    }

    /**
     * Also called with null from CloudEntryActionListener when the entry to delete is null; the
     * pending delete batch is dropped either way.
     */
    @Override
    public final void onFailure(Exception e) {
        pendingDeleteEntries.clear();
        logger.error("Delete Failed", e);
        Toast.makeText(requireContext(), R.string.message_delete_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void disableButtons() {
        // The empty view is hidden only while the refresh layout is visible. The downgrade panel
        // is then hidden and the list shown.
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
        if (downgradeView.getVisibility() == View.VISIBLE) {
            downgradeView.setVisibility(View.GONE);
        }
        entryRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void finish() {

        Toast.makeText(requireContext(), R.string.load_failed_try_again_later, Toast.LENGTH_LONG).show();

    }

    @Override
    public final void showTotal(long entryId, List<CloudEntry> entryList) {

        // The entry id, the entry list and the launcher go to the video viewer, so its result
        // returns to videoViewLauncher's callback.
        CloudVideoViewActivity.startForCloudEntries(requireActivity(), entryId, entryList, videoViewLauncher);

    }

    @Override
    public final void showSummary(long mediaId, List<CloudEntry> entryList) {
        Intent intent = new Intent(requireContext(), CloudPhotoViewActivity.class);
        intent.putExtra("image_id", mediaId);

        // Only the image id goes in the intent; the entry list is stored in AdapterCache under
        // "cloud_photo_list" and not in the intent.
        AdapterCache.getInstance().put(entryList, "cloud_photo_list");
        photoViewLauncher.launch(intent, null);
    }

    @Override
    public final void startLoading() {

        Toast.makeText(requireContext(), R.string.open_file_failed, Toast.LENGTH_SHORT).show();

    }

    /**
     * Shows the failed icon. The count is passed to the view while the badge is set hidden, and
     * the view stays clickable.
     */
    @Override
    public final void setCount(int count) {

        LogHelper.logValue("show failed button, count:", count, logger);
        transferStatusView.setBadgeVisible(false);
        transferStatusView.setProgressVisibility(false);
        transferStatusView.setTransferImageResource(R.drawable.ic_head_cloud_transfer_status_failed);
        transferStatusView.setViewEnabled(true);
        transferStatusView.setBadgeCount(count);

    }

    @Override
    public final void hideEmpty() {

        Toast.makeText(requireContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();

    }

    @Override
    public final void setFileSize(long fileSize) {
        // The dialog's View action stores two prefs, then runs MainActivityTask once the main
        // activity is resumed; OK does nothing. Outside MainActivity the View action does nothing.
        CloudViewLocalFileDialog cloudViewLocalFileDialog = new CloudViewLocalFileDialog();
        cloudViewLocalFileDialog.setCancelable(true);

        cloudViewLocalFileDialog.callback = new CloudViewLocalFileDialog.CloudViewLocalFileCallback() {
            @Override
            public final void onOkClicked() {
                //do nothing
            }

            @Override
            public final void onViewClicked() {
                Fragment fragment = CloudDriveFragment.this;
                FragmentActivity mainActivity = fragment.getActivity();
                if (mainActivity instanceof MainActivity) {
                    ThinkActivity actualMainActivity = (MainActivity) mainActivity;

                    ConfigPrefs.prefs.putBoolean(fragment.requireContext(), "need_shown_local_file_flashing", true);
                    // The method's argument is stored under "flashing_task_id " next to the flag
                    // that asks for the flashing.
                    ConfigPrefs.prefs.putLong(fragment.requireContext(), "flashing_task_id ", fileSize);
                    actualMainActivity.runWhenResumed(
                            new MainActivityTask((MainActivity) actualMainActivity, 0)
                    );
                }
            }
        };
        showDialog(cloudViewLocalFileDialog, "CloudViewLocalFileDialogFragment");
    }

    @Override
    public final void updateRange(int start, int count) {
        CloudDownloadListMessageDialog downloadListMessageDialog = new CloudDownloadListMessageDialog();
        // start is stored as noNeedDownloadCount and count as totalCount.
        downloadListMessageDialog.totalCount = count;
        downloadListMessageDialog.noNeedDownloadCount = start;
        downloadListMessageDialog.setCancelable(true);
        LogHelper.logValue("show download list fragment, total count is:", count, CloudDownloadListMessageDialog.logger);
        this.showDialog(downloadListMessageDialog, "CloudDownloadListMessageDialogFragment");
    }

    /**
     * Shows the pause icon with the badge hidden and the view clickable.
     */
    @Override
    public final void scrollTo(int count) {
        LogHelper.logValue("show pause button, count:", count, logger);
        transferStatusView.setBadgeVisible(false);
        transferStatusView.setProgressVisibility(false);
        transferStatusView.setTransferImageResource(R.drawable.ic_head_cloud_transfer_status_pause);
        transferStatusView.setViewEnabled(true);
        transferStatusView.setBadgeCount(count);
    }

    @Override
    public final void hideLoading() {
        logger.debug("Delete success");
    }

    /**
     * Shows the normal icon with no badge or progress. setStatus is the same but also shows the
     * badge with a count.
     */
    @Override
    public final void start() {
        logger.debug("show normal button");
        transferStatusView.setBadgeVisible(false);
        transferStatusView.setProgressVisibility(false);
        transferStatusView
                .setTransferImageResource(
                        R.drawable.ic_head_cloud_transfer_status_normal
                );
        transferStatusView.setViewEnabled(true);
    }

    @Override
    public final void showMessage(String warningMessage) {
        CloudDowngradeMessageDialog cloudDowngradeMessageDialog = new CloudDowngradeMessageDialog();
        Bundle bundle = new Bundle();
        // The given text goes to the dialog under "delete_time".
        bundle.putString("delete_time", warningMessage);
        cloudDowngradeMessageDialog.setArguments(bundle);
        cloudDowngradeMessageDialog.setCancelable(true);
        this.showDialog(cloudDowngradeMessageDialog, "CloudDownGradeMessageBottomSheetFragment");
    }

    /**
     * Shows the rename failure. ClientException2 code 400005 or 31 shows name_exist, and 32 shows
     * folder_name_exist. Other ClientException2 codes show no toast; any other exception shows the
     * generic rename-failed toast.
     */
    @Override
    public final void showWarning(Exception e) {
        logger.error("Rename failed", e);
        // Check if error message is related to name conflict
        if (e instanceof ClientException2) {
            int code = ((ClientException2) e).getErrorCode();
            if (code == 400005 || code == 31) {
                Toast.makeText(requireContext(), R.string.name_exist, Toast.LENGTH_SHORT).show();
            } else if (code == 32) {
                Toast.makeText(requireContext(), R.string.folder_name_exist, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(requireContext(), R.string.message_rename_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Updates the screen for the license state. The first argument tells whether the user is pro,
     * and the title is used as the resume link when a subscription is paused.
     */
    @Override
    public final void showResult(boolean managerPointer, ChangeType changeType, String title) {
        com.google.android.gms.internal.ads.g_2.d("refresh license related view , is pro: ", managerPointer, logger);

        // clear the entries when not pro
        if (!managerPointer) {
            // Non-pro users get an empty list through showFinished, which also resets
            // currentFolderId and the sort label to 0 and hides the downgrade panel. This runs
            // first so the downgrade visibility set below is the one that stays.
            showFinished(new ArrayList<>(), 0, 0, 0);
        }

        // An error change type shows the downgrade panel and hides the empty view and upload
        // button. Otherwise both follow the list: shown when it is empty, hidden when it is not.
        if (changeType.isError()) {
            // Downgrade
            downgradeView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            uploadFab.setVisibility(View.GONE);
        } else {
            // Not downgrade: check empty status
            emptyView.setVisibility(entryAdapter.items.size() == 0 ? View.VISIBLE : View.GONE);

            // Show upload button if empty, hide if not empty
            uploadFab.setVisibility(entryAdapter.items.size() == 0 ? View.VISIBLE : View.GONE);
        }

        // Only pro users can pull to refresh.
        refreshLayout.setEnabled(managerPointer);

        if (folderTreeRecyclerView != null) {
            if (managerPointer) {
                folderTreeRecyclerView.setVisibility(folderTreeAdapter.getItemCount() > 1 ? View.VISIBLE : View.GONE);
            } else {
                folderTreeRecyclerView.setVisibility(View.GONE);
            }
        }

        if (folderTitleLayout != null) {
            if (managerPointer) {
                folderTitleLayout.setVisibility(View.VISIBLE);
            } else {
                folderTitleLayout.setVisibility(View.GONE);
            }
        }

        this.proIcon.setVisibility(managerPointer ? View.GONE : View.VISIBLE);

        // Non-pro users get the disabled transfer icon and a reconfigured downgrade panel.
        // Example: DOWNGRADE_SUBS_PAUSED with a non-empty title links the button to that title
        // with resume text. A paused state with an empty title falls through to
        // ResetPageClickListener, as do expired and every other type; expired shows renew text and
        // the rest show upgrade text.
        if (!managerPointer) {
            open();
            // Setup upgrade button
            ViewGroup upgradeButton = this.downgradeView.findViewById(R.id.rl_upgrade_button);
            TextView upgradeTextView = this.downgradeView.findViewById(R.id.tv_upgrade);
            TextView messageTextView = this.downgradeView.findViewById(R.id.tv_login_message);
            if (changeType == ChangeType.DOWNGRADE_SUBS_PAUSED) {
                if (!TextUtils.isEmpty(title)) {
                    upgradeButton.setOnClickListener(new AppLinkClickListener(this, title));
                    upgradeTextView.setText(R.string.dialog_button_resume);
                    messageTextView.setText(R.string.cloud_license_paused);
                    return;
                }
            }
            upgradeButton.setOnClickListener(new ResetPageClickListener(this, 0));
            if (changeType == ChangeType.DOWNGRADE_SUBS_EXPIRED) {
                messageTextView.setText(R.string.cloud_license_expired);
                upgradeTextView.setText(R.string.renew);
                return;
            } else {
                messageTextView.setText(R.string.cloud_license_downgrade);
                upgradeTextView.setText(R.string.upgrade_to_pro);
            }
        }
    }

    /**
     * Normal icon with a visible badge showing count.
     */
    @Override
    public final void setStatus(int count) {

        logger.debug("show normal button");
        transferStatusView.setBadgeVisible(true);
        transferStatusView.setBadgeCount(count);
        transferStatusView.setProgressVisibility(false);
        transferStatusView.setTransferImageResource(R.drawable.ic_head_cloud_transfer_status_normal);
        transferStatusView.setViewEnabled(true);

    }

    @Override
    public final void clearSelection() {

        // Called when a move fails: the pending move list is dropped and a failure toast is shown.
        pendingMoveEntries.clear();
        Toast.makeText(getContext(), getString(R.string.move_failed), Toast.LENGTH_SHORT).show();

    }

    /**
     * A positive count shows the progress indicator and the badge in place of the icon. Zero or
     * less hides both and sets the normal icon; this branch changes neither the clickable state
     * nor the image visibility.
     */
    @Override
    public final void setPosition(int count) {

        LogHelper.logValue("showTransferringButton:", count, logger);

        if (count > 0) {
            transferStatusView.setBadgeVisible(true);
            transferStatusView.setProgressVisibility(true);
            transferStatusView.setViewEnabled(true);
            transferStatusView.setTransferImageVisibility(false);
            transferStatusView.setBadgeCount(count);
        } else {
            transferStatusView.setBadgeVisible(false);
            transferStatusView.setProgressVisibility(false);
            transferStatusView
                    .setTransferImageResource(
                            R.drawable.ic_head_cloud_transfer_status_normal
                    );
        }

    }

    /**
     * Opens the delete confirmation for the bottom-bar selection; the flag is passed as the
     * dialog's isFolder.
     */
    @Override
    public final void setLoading(boolean exists) {
        CloudConfirmDeleteDialog cloudConfirmDeleteDialog = new CloudConfirmDeleteDialog();
        cloudConfirmDeleteDialog.setCancelable(true);

        cloudConfirmDeleteDialog.listener = new CloudConfirmDeleteDialog.ConfirmListener() {
            @Override
            public final void onConfirm() {
                PresenterProvider<PlayerView> presenterDelegate = CloudDriveFragment.this.presenterDelegate;

                // Example: a selection of [4] deletes the entry at position 4 through
                // removePlayerItem. Two or more positions copy the selected entries into
                // pendingDeleteEntries and send them together through updatePlayerList.
                ArrayList selectedItems = CloudDriveFragment.this.entryAdapter.selectedPositions;
                if (!CollectionUtils2.isNullOrEmpty(selectedItems)) {
                    if (selectedItems.size() == 1) {
                        int selectedPosition = (int) selectedItems.get(0);
                        CloudEntry entry = CloudDriveFragment.this.entryAdapter.getItem(selectedPosition);
                        if (entry != null) {
                            presenterDelegate.getPresenter().removePlayerItem(entry);
                            CloudDriveFragment.this.setEditMode(false);
                            return;
                        }
                    } else {
                        CloudDriveFragment.this.pendingDeleteEntries.clear();
                        CloudDriveFragment.this.pendingDeleteEntries.addAll(CloudDriveFragment.this.entryAdapter.getSelectedEntries());
                        if (!CollectionUtils2.isNullOrEmpty(CloudDriveFragment.this.pendingDeleteEntries)) {
                            presenterDelegate.getPresenter().updatePlayerList(CloudDriveFragment.this.pendingDeleteEntries);
                            CloudDriveFragment.this.setEditMode(false);
                            return;
                        }
                    }
                }

                // Reached when nothing is selected, the single entry is null or the batch comes
                // back empty: edit mode ends and a delete-failed toast is shown.
                CloudDriveFragment.this.setEditMode(false);
                logger.error("bottom delete failed", null);
                Toast.makeText(CloudDriveFragment.this.requireContext(), R.string.message_delete_failed, Toast.LENGTH_SHORT).show();
                CloudDriveFragment.this.entryAdapter.clearSelection();
            }

            @Override
            public final void onCancel() {
                logger.error("user cancel delete entry", null);
            }
        };


        cloudConfirmDeleteDialog.isFolder = exists;
        cloudConfirmDeleteDialog.showActivity(getActivity(), "CloudDeleteFileConfirmDialogFragment");
    }

    /**
     * Shows a fetched list. The count argument becomes currentFolderId, the folderId argument is
     * the sort type given to updateSortLabel, and a positive type asks for a scroll to that item
     * 300 ms later. The spinner is stopped, the downgrade panel hidden and the upload button
     * shown.
     */
    @Override
    public final void showFinished(ArrayList entries, long count, int folderId, long type) {
        String message = "show fetch entry list, current folder is :" + count +
                folderId + ", list size is:" + entries.size();
        logger.debug(message);
        boolean isEmpty = CollectionUtils2.isNullOrEmpty(entries);

        // Entry list area
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        // setItems runs before the scroll and the visibility change, so both see the new data.
        entryAdapter.setItems(entries);
        currentFolderId = count;
        uploadFab.setVisibility(View.VISIBLE);

        updateSortLabel(folderId);

        // Stop pull down to refresh
        logger.debug("stop refreshing");
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        downgradeView.setVisibility(View.GONE);

        if (!isEmpty) {
            logger.debug("showFiles: " + entries.size());

            // Scroll to top when requested
            if (scrollToTopPending) {
                entryRecyclerView.scrollToPosition(0);
                scrollToTopPending = false; // Reset flag
            }
        }
        entryRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        // Check if there are more items
        int pageSize = DefaultBrowserUtil.getItemThreshold(this.displayMode);
        hasMoreItems = entryAdapter.getItemCount() > pageSize;

        if (type > 0) {
            // ScrollToItemRunnable receives this fragment and the type value and runs on the main
            // thread after the delay.
            MainThreadPoster.postDelayed(new ScrollToItemRunnable(this, type), 300);
        }
    }

    /**
     * Sorts 0 and 1 are date, 2 and 3 are name, 4 and 5 are size; 1, 2 and 5 show the up arrow and
     * 0, 3 and 4 the down arrow. Any other value leaves the text empty and hides the arrow. The
     * value is also stored in sortType.
     */
    public final void updateSortLabel(int folderId) {
        sortType = folderId;
        String sortText = "";
        int arrowResId = -1; // -1 means hide arrow
        TextView sortTextView = sortLayout.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.tv_sort);
        ImageView sortIconView = sortLayout.findViewById(wdownloader.webpage.picture.saver.video.downloader.R.id.iv_sort);

        switch (folderId) {
            case 1 -> {
                sortText = getString(wdownloader.webpage.picture.saver.video.downloader.R.string.date);
                arrowResId = R.drawable.ic_sort_arrow_up;
            }
            case 0 -> {
                sortText = getString(wdownloader.webpage.picture.saver.video.downloader.R.string.date);
                arrowResId = R.drawable.ic_sort_arrow_down;
            }
            case 3 -> {
                sortText = getString(wdownloader.webpage.picture.saver.video.downloader.R.string.name);
                arrowResId = R.drawable.ic_sort_arrow_down;
            }
            case 2 -> {
                sortText = getString(wdownloader.webpage.picture.saver.video.downloader.R.string.name);
                arrowResId = R.drawable.ic_sort_arrow_up;
            }
            case 4 -> {
                sortText = getString(wdownloader.webpage.picture.saver.video.downloader.R.string.size);
                arrowResId = R.drawable.ic_sort_arrow_down;
            }
            case 5 -> {
                sortText = getString(wdownloader.webpage.picture.saver.video.downloader.R.string.size);
                arrowResId = R.drawable.ic_sort_arrow_up;
            }
        }

        sortTextView.setText(sortText);

        // Show/hide arrow based on sort selection
        if (arrowResId != -1) {
            sortIconView.setVisibility(View.VISIBLE);
            sortIconView.setImageResource(arrowResId);
        } else {
            sortIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the adapter and scrolls to the top, while leaving the list visible and the empty
     * view hidden.
     */
    @Override
    public final void onEmpty() {
        logger.debug("Clear data");
        emptyView.setVisibility(View.GONE);
        this.entryAdapter.setItems(null);
        entryRecyclerView.scrollToPosition(0);
        entryRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The disabled icon is the only transfer state in which the view is made non-clickable.
     */
    @Override
    public final void open() {
        logger.debug("show disable button");
        transferStatusView.setBadgeVisible(false);
        transferStatusView.setProgressVisibility(false);
        transferStatusView
                .setTransferImageResource(
                        R.drawable.ic_head_cloud_transfer_status_disabled
                );
        transferStatusView.setViewEnabled(false);
    }

    /**
     * Each time the tab refreshes, it logs "enter_cloud_tab" and asks the interstitial controller
     * to show an ad for the "I_SwitchMainPageTab" placement.
     */
    @Override
    public final void onTabRefresh() {
        // track events
        AnalyticsTracker.getInstance().trackEvent("enter_cloud_tab", null);
        InterstitialAdController.getInstance().showByProgressMode(requireActivity(), "I_SwitchMainPageTab", null);
    }

    /**
     * Records a Google login success with source "google" and shows a toast.
     */
    @Override
    public final void close() {

        AnalyticsTracker analytics = AnalyticsTracker.getInstance();
        HashMap<String, Object> loginSuccessEvent = new HashMap<>();
        loginSuccessEvent.put("source", "google");

        analytics.trackEvent("login_cloud_success", loginSuccessEvent);
        Toast.makeText(getContext(), R.string.login_success, Toast.LENGTH_SHORT).show();

    }

    /**
     * Success icon with no badge or progress, clickable.
     */
    @Override
    public final void showRetry() {

        logger.debug("show success button");
        transferStatusView.setBadgeVisible(false);
        transferStatusView.setProgressVisibility(false);
        transferStatusView
                .setTransferImageResource(
                        R.drawable.ic_head_cloud_transfer_status_success
                );
        transferStatusView.setViewEnabled(true);

    }

    @Override
    public final void onSortSelected(int sortType) {
        // The flag is set before the presenter reloads, so the next non-empty list opens at the
        // top; the new sort reaches the presenter through setPlayerVolume.
        scrollToTopPending = true;
        presenterDelegate.getPresenter().setPlayerVolume(sortType);
    }
}
