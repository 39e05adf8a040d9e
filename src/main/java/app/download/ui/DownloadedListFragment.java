/*
 * Shows the downloaded tasks of one album, or of a special negative album id, in a RecyclerView
 * whose span count and item view type follow a display mode, with sort and filter banners above it
 * and a bottom action bar for multi-selection. onViewCreated reads the arguments, resolves display
 * mode and sort type from them or from preferences, wires views, listeners and activity-result
 * launchers, and registers with EventBus. onStart, filter changes and batch results call
 * refreshDownloadedData, and showManagedEntry swaps each loaded cursor into the adapter. A long
 * press enters edit mode, which hides the host's tabs and title bars. The ManagerView callbacks
 * set up the bottom bar, drive delete, sync and transfer progress dialogs found by fragment tag,
 * and report results by toast. Opening a task picks an in-app viewer or an ACTION_VIEW intent,
 * usually behind an interstitial ad.
 */
package app.download.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.wh_2;
import com.ironsource.yh_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.model.UriData;
import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.AlbumActivity;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.cloud.CloudLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;
import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.account.AccountController;
import app.norritro.ui.DownloadListAdapter2;
import app.norritro.ui.ItemActionListener2;
import ads5.AdManager;
import adtypes.AdType;
import analytics.AnalyticsTracker;
import app.mvp.AlbumPresenterHolder;
import pellanor.CallbackTarget;
import browser.BrowserConfig;
import browser.DetectUrlTracker;
import browser.FastScroller;
import app.support.ConfigPrefs;
import app.ui.callback2.BatchOperationListener;
import app.ui.callback2.ListItemHolder;
import app.ui.callback2.ManagerView;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.download.database.DownloadTaskCursor;
import app.ui.dialog.ChangeAlbumProgressDialog;
import app.ui.dialog.ChooseDownloadLocationDialog;
import app.ui.dialog.FileStorageNotExistedDialog;
import app.ui.dialog.FilterDialogFragment;
import app.ui.dialog.LocalFileDeletedDialog;
import app.ui.dialog.RenameDialog2;
import app.ui.dialog.SelectAlbumDialogFragment;
import app.ui.dialog.SortDialog;
import app.ui.dialog.TransferProgressDialogFragment;
import app.browser.DefaultBrowserUtil;
import app.billing2.LicenseStatusChangedEvent;
import app.file.FileChecker;
import permission.PermissionRequester;
import ads.interstitial.InterstitialAdController;
import app.prefs.KeyValueStore;
import licensing.LicenseManager;
import app.ui.contract.DisplayModeListener;
import logging.LogHelper;
import app.adapters.DisplayModeMapper;
import model.FilterParams;
import model.SortParams;
import mvp.RequiresPresenter;
import notification.DownloadNotifier;
import app.network.AppJumpUtils;
import reporter.WaterfallReporter;
import scroll.RecyclerScrollbar;
import storage.SdCardCheckedEvent;
import tasks.SortChangedTask;
import app.ui2.TitleBarHelper;
import app.util.AppUtils;
import app.util.DimenUtils;
import app.util.CloudFileUtils;
import app.util.StringUtils;

// Mixed-responsibility hub fragment: dispatches UI across selection, playback and edit-mode workflows.
@RequiresPresenter(DownloadedListPresenter.class)
public class DownloadedListFragment extends AlbumPresenterHolder<BatchOperationListener> implements ManagerView, DisplayModeListener, SortDialog.OnSortSelectedListener {
    public static final Logger2 LOG = Logger2.forClass(DownloadedListFragment.class);

    /**
     * Album whose tasks are listed; -1 when the arguments carry no "album_id". The negative values
     * -1 to -4 are matched in onViewCreated and onManagerToggled to choose the sort source and
     * which bottom-bar buttons appear.
     */
    public long albumId = -1L;
    /**
     * Sort type applied through SortChangedTask. It is forced to 0 for album ids -4 and -3 and
     * read from preferences for -1 and -2, so the argument value only survives for other albums.
     */
    public int sortType = 0;
    /**
     * Encoded display-mode string from the arguments; parsed into displayModeParams only when
     * albumId is not -1 and the string is non-empty.
     */
    public String albumDisplayMode;
    public long pendingTaskId = 0L;
    /**
     * loadEmptyViewAd inflates the ad placeholder but only starts the native ad load when this is
     * true. While it is false, emptyViewAd stays null, so a later call can still load.
     */
    public boolean adActive;
    public long lastActiveTime;

    public View emptyView;
    public ViewGroup emptyViewAdContainer;
    public ThinkRecyclerView recyclerView;
    public LinearLayout sortAlertLayout;
    public TextView sortAlertText;
    public LinearLayout filterAlertLayout;
    public TextView filterText;
    public LinearLayout editModeTitleBarLayout;
    public LinearLayout bottomTabLayout;
    public FrameLayout syncToAlbumButton;
    public FrameLayout favoriteButton;
    public ImageView favoriteIcon;
    public FrameLayout shareButton;
    public FrameLayout deleteButton;
    public FrameLayout folderButton;
    public ImageView folderIcon;
    public FrameLayout removeFromFolderButton;
    public FrameLayout storageButton;
    public FrameLayout moreButton;
    public View divisionView;

    /**
     * Layout selector read by updateLayoutManager: 1 gives at least two columns, 2 and 3 one
     * column each with different view types, and any other value at least three columns. It stays
     * 1 until onViewCreated maps displayModeParams into it.
     */
    public int displayMode = 1;
    /**
     * Parsed display-mode settings. They survive view recreation because they are only created
     * when null, and onDisplayModeSelected writes them back to the "display_mode" preference when
     * hosted in DownloadedParentListFragment.
     */
    public SortParams displayModeParams;

    /**
     * Mirrors whether edit mode is on; setEditMode returns early when asked for the current value,
     * so the parent is notified only on real changes.
     */
    public boolean editMode;
    public TitleBarHelper editModeTitleBarController;
    public DownloadListAdapter2 adapter;
    public app.ui.common.TabListener tabListener;
    /**
     * True when the adapter holds more items than DefaultBrowserUtil.getItemThreshold allows for
     * the current display mode; recomputed after every cursor swap and display-mode change.
     */
    public boolean hasMoreItems;
    /**
     * Handle of the empty-view native ad; once non-null, loadEmptyViewAd does nothing more, and
     * onDestroy destroys it.
     */
    public AdManager.AdLoadHandle emptyViewAd;
    /**
     * Active filter passed to every presenter load; its isDefault result decides whether the
     * filter banner and the selected filter icon show. applyFilterArguments replaces it wholesale,
     * or resets it in place when given a null bundle.
     */
    public FilterParams filterParams = new FilterParams();
    /**
     * Bundle handed unchanged to FilterDialogFragment.newInstance each time the filter dialog
     * opens.
     */
    public Bundle filterArguments;
    /**
     * Item-touch listener on the list; canEdit calls its startSelection when a long press arrives
     * while the adapter is already in select mode.
     */
    public FastScroller swipeTouchHelper;
    /**
     * Created and initialised in onViewCreated, released in onDestroy.
     */
    public PermissionRequester loadingDialog;
    public ActivityResultLauncher<Intent> pickFileLauncher;
    public ActivityResultLauncher<Intent> pickFolderLauncher;
    /**
     * Launches CloudLicenseUpgradeActivity from uploadToCloud; its result goes to the
     * MultiCallbackAdapter given at registration.
     */
    public ActivityResultLauncher<Intent> cloudUpgradeLauncher;
    /**
     * Upload action built by uploadToCloud for the chosen task; run at once when the account
     * qualifies, otherwise kept here while the upgrade screen is launched.
     */
    public com.mbridge.msdk.config.dynamic.utils.image.f_2 pendingCloudUpload;

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutManager();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_downloaded_list, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each argument is read only when its key is present, so albumId, albumDisplayMode and
        // sortType keep their prior values otherwise.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("album_id")) {
                albumId = bundle.getLong("album_id", -1L);
            }
            if (bundle.containsKey("album_display_mode_str")) {
                albumDisplayMode = bundle.getString("album_display_mode_str");
            }
            if (bundle.containsKey("album_sort_type")) {
                sortType = bundle.getInt("album_sort_type");
            }
        }
        if (displayModeParams == null) {
            displayModeParams = new SortParams();
        }
        // Album -1 reads the app-wide display-mode preference. Other albums parse the argument
        // string when it is non-empty and otherwise keep whatever displayModeParams already held,
        // which is a fresh SortParams on first creation.
        if (albumId == -1L) {
            displayModeParams.parse(ConfigPrefs.getDisplayMode(requireContext()));
        } else if (!TextUtils.isEmpty(albumDisplayMode)) {
            displayModeParams.parse(albumDisplayMode);
        }
        displayMode = DisplayModeMapper.fromValue(displayModeParams.mode);
        // The argument's sort type is overridden for special albums: -3 and -4 are pinned to 0,
        // and -1 and -2 take the stored preference in the next check. Any other id keeps the
        // argument value.
        if (albumId == -4L || albumId == -3L) {
            sortType = 0;
        }
        if (albumId == -1L || albumId == -2L) {
            sortType = ConfigPrefs.getSortType(requireContext());
        }
        sortAlertLayout = view.findViewById(R.id.ll_sort_alert);
        sortAlertText = view.findViewById(R.id.tv_sort_alert_text);
        editModeTitleBarLayout = view.findViewById(R.id.ll_edit_mode_title_bar);
        TextView clearSortButton = view.findViewById(R.id.tv_clear_sort);
        TextView clearFilterButton = view.findViewById(R.id.tv_clear_filter);
        filterAlertLayout = view.findViewById(R.id.ll_filter_alert);
        filterText = view.findViewById(R.id.tv_filter_text);
        recyclerView = view.findViewById(R.id.rv_downloaded);
        // Declares that adapter content never changes the RecyclerView's own size, so adapter
        // updates skip re-measuring it.
        recyclerView.setHasFixedSize(true);
        // setEditMode relies on this helper, so edit mode requires this branch to have run.
        if (getContext() != null) {
            editModeTitleBarController = new TitleBarHelper(getContext(), view.findViewById(R.id.edit_mode_title_bar));
            editModeTitleBarController.callback = new DownloadListListener(this);
        }
        // The adapter must exist before updateLayoutManager, which writes adapter.displayMode and
        // adapter.viewType and rebinds all items.
        adapter = new DownloadListAdapter2(getContext(), displayMode);
        updateLayoutManager();

        bottomTabLayout = view.findViewById(R.id.ll_bottom_tab);
        syncToAlbumButton = view.findViewById(R.id.fl_sync_to_album);
        favoriteButton = view.findViewById(R.id.fl_favorite);
        favoriteIcon = view.findViewById(R.id.img_favorite);
        shareButton = view.findViewById(R.id.fl_share);
        deleteButton = view.findViewById(R.id.fl_delete);
        folderButton = view.findViewById(R.id.fl_folder);
        folderIcon = view.findViewById(R.id.img_folder);
        removeFromFolderButton = view.findViewById(R.id.fl_remove_from_folder);
        storageButton = view.findViewById(R.id.fl_storage);
        moreButton = view.findViewById(R.id.fl_more);
        divisionView = view.findViewById(R.id.division_view);
        // Only these five bottom-bar buttons get fixed listeners here. Favorite, folder and
        // remove-from-folder get theirs in onManagerToggled because those listeners capture the
        // selected task ids.
        syncToAlbumButton.setOnClickListener(new TypedClickListener(this, 0));
        shareButton.setOnClickListener(new MultiActionClickListener6(this, 0));
        deleteButton.setOnClickListener(new DialogActionClickListener4(this, 0));
        storageButton.setOnClickListener(new GuideActionClickListener(this, 0));
        moreButton.setOnClickListener(new BottomBarMoreClickListener(this, 0));

        emptyView = view.findViewById(R.id.empty_view);
        emptyViewAdContainer = view.findViewById(R.id.empty_view_ad_container);
        RelativeLayout howToDownload = view.findViewById(R.id.rl_how_to_download);
        howToDownload.setOnClickListener(new HowToDownloadClickListener(this, 0));
        // Long press, item selection and open callbacks go to adapterListener below; the other two
        // hooks get wrappers around this fragment.
        adapter.listener = adapterListener;
        adapter.changeListener = new ViewActionListener(this, 0);
        adapter.entranceHost = new ServiceAdapter(this);
        recyclerView.setAdapter(adapter);

        RecyclerScrollbar scrollbar = new RecyclerScrollbar(recyclerView);
        // requireNonNull makes a missing thumb drawable fail here rather than later inside the
        // scrollbar.
        Drawable drawable = requireContext().getDrawable(2131231012);
        Objects.requireNonNull(drawable);
        scrollbar.thumbDrawable = drawable;
        scrollbar.autoHide = false;
        // A negative end margin of 14 dp moves the thumb outward past the list's end edge, and
        // autoHide false keeps it visible. The Rect is created only if the scrollbar has none yet.
        int marginEnd = DimenUtils.dpToPx(-14.0F);
        if (scrollbar.thumbMargin == null) {
            scrollbar.thumbMargin = new Rect();
        }
        scrollbar.thumbMargin.set(0, 0, marginEnd, 0);
        scrollbar.listener = new DelegatingCallback(this, 0);
        scrollbar.attach();

        // Kept in a field so adapterListener.canEdit can start a touch selection, and registered
        // as an item-touch listener so it sees gestures before the child views.
        FastScroller swipeTouchHelper = new FastScroller(new WaterfallReporter(this));
        this.swipeTouchHelper = swipeTouchHelper;
        recyclerView.addOnItemTouchListener(swipeTouchHelper);

        clearSortButton.setOnClickListener(new ToggleClickListener(this, 0));
        clearFilterButton.setOnClickListener(new ClickActionListener2(this, 0));
        sortAlertLayout.setOnClickListener(new DispatchingClickListener(this, 0));
        // The filter banner is clickable only inside DownloadedParentListFragment, whose title bar
        // carries the filter button that updateFilterBanner also updates.
        if (getParentFragment() instanceof DownloadedParentListFragment) {
            filterAlertLayout.setOnClickListener(new FilterAlertClickListener(this, 0));
        }
        // registerForActivityResult must be called before the fragment reaches STARTED;
        // onViewCreated runs before onStart, which meets that.
        pickFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DialogResultCallback(this));
        pickFolderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DismissResultListener(this));
        cloudUpgradeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiCallbackAdapter(this));
        loadingDialog = new PermissionRequester(requireActivity(), com.ironsource.adqualitysdk.sdk.R.string.app_name);
        loadingDialog.init();
        // EventBus throws if the same subscriber registers twice, and the fragment instance can
        // outlive its view, so the registration is guarded; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        int currentSortType = sortType;
        // The current sort type is applied through a posted SortChangedTask, the same path
        // onSortSelected uses, so it runs after this method returns.
        MainThreadPoster.post(new SortChangedTask(currentSortType, 1, this));
        updateTitleBarMode();

        // Refresh downloaded list data after view created.
        refreshDownloadedData();
        AppUtils.setViewDepthOrder(13, view.findViewById(R.id.ll_bottom_tab));
    }

    /**
     * Every reload passes the current albumId and filterParams. It is called on start, after
     * filter changes and after delete, favorite, album and transfer results, so any change to
     * those fields should be followed by this call.
     */
    public final void refreshDownloadedData() {
        presenterDelegate.getPresenter().loadDownloadedData(albumId, filterParams);
    }

    @Override
    public final void showManagerOptions(ArrayList<String> files) {
        showDialog(FilterDialogFragment.newInstance(filterArguments, files), "FilterDialogFragment");
        getChildFragmentManager().setFragmentResultListener("RESULT_FILTER_DATA", this, new FilterResultListener(this));
    }

    @Override
    public final void showManagedEntry(ListItemHolder listItemHolder, long param) {
        if (listItemHolder == null) {
            return;
        }
        // A detached fragment never hands the cursor to the adapter, so the cursor is closed here.
        // Otherwise the adapter takes it, and onDetach later swaps in null.
        if (isDetached()) {
            DownloadTaskCursor mediaItem = listItemHolder.mediaItem;
            if (mediaItem != null) {
                mediaItem.close();
            }
            return;
        }
        DownloadTaskCursor mediaItem = listItemHolder.mediaItem;
        // A null or empty cursor shows the empty view and tries the empty-view ad; any rows hide
        // it.
        if (mediaItem == null || mediaItem.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            loadEmptyViewAd();
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // needsRefresh is consumed before the swap, so one full rebind happens per request.
        if (adapter.needsRefresh) {
            adapter.needsRefresh = false;
            adapter.notifyDataSetChanged();
        }
        adapter.swapCursor(listItemHolder.mediaItem);
        updateFilterBanner();
        // hasMoreItems compares the count against the threshold for the current display mode, so
        // it is refreshed together with the layout.
        int numberLimit = DefaultBrowserUtil.getItemThreshold(displayMode);
        hasMoreItems = adapter.getItemCount() > numberLimit;
        updateLayoutManager();
        // Track enter downloaded page event.
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("video_count", String.valueOf(0));
        eventParams.put("image_count", String.valueOf(0));
        AnalyticsTracker.getInstance().trackEvent("enter_downloaded_page", eventParams);

        if (param >= 0L) {
            LogHelper.logValue("onDataLoaded, taskId: ", param, LOG);
            presenterDelegate.getPresenter().locateTask(adapter, param);
        }
    }

    @Override
    public final void onSortSelected(final int mode) {
        sortType = mode;
        if (getActivity() instanceof AlbumActivity) {
            ((AlbumActivity) getActivity()).setSortType(mode);
        } else {
            Context context = requireContext();
            ConfigPrefs.prefs.putInt(context, mode, "sort_type");
        }
        MainThreadPoster.post(new SortChangedTask(mode, 1, this));
    }


    /**
     * Enters or leaves multi-select, doing nothing when mode equals editMode. Otherwise it
     * publishes the new state to the parent fragment manager under "request_key_change_edit_mode",
     * toggles the host chrome, and switches the adapter's select mode. Entering also hands the
     * presenter the currently selected ids.
     */
    public final void setEditMode(boolean mode) {
        if (mode == editMode) {
            return;
        }
        this.editMode = mode;
        Bundle result = new Bundle();
        result.putBoolean("fragment_result_bundle_key_change_edit_mode", mode);
        getParentFragmentManager().setFragmentResult("request_key_change_edit_mode", result);

        if (mode) {
            presenterDelegate.getPresenter().checkSelectedTasks(adapter.getSelectedIdArray());
        } else {
            bottomTabLayout.setVisibility(View.GONE);
        }
        // The division line shows exactly while edit mode is on.
        divisionView.setVisibility(mode ? View.VISIBLE : View.GONE);


        if (mode) {
            // Host chrome is hidden on entry so the edit title bar takes its place: MainActivity's
            // tab views, AlbumActivity's title bar, or the parent list fragment's tabs and title
            // bar.
            editModeTitleBarController.fadeIn();
            editModeTitleBarLayout.setVisibility(View.VISIBLE);
            FragmentActivity currentActivity = getActivity();
            if (currentActivity instanceof MainActivity) {
                // Start edit mode.
                ((MainActivity) currentActivity).hideTabViews();
            }
            if (currentActivity instanceof AlbumActivity) {
                AlbumActivity activity = (AlbumActivity) currentActivity;
                activity.isEditMode = true;
                activity.titleBar.setVisibility(View.GONE);
            }
            bottomTabLayout.setVisibility(View.VISIBLE);
            adapter.setSelectMode(true);
            updateEditModeTitle();

            if (getParentFragment() instanceof DownloadedParentListFragment) {
                // Start edit mode.
                DownloadedParentListFragment parentFragment = (DownloadedParentListFragment) getParentFragment();
                // Disabling pager input keeps a horizontal swipe during selection from switching
                // to a sibling page while the selection is still active.
                parentFragment.viewPager.setUserInputEnabled(false);
                parentFragment.tabLayoutContainer.setVisibility(View.GONE);
                parentFragment.tabLayout.setVisibility(View.GONE);
                parentFragment.titleBar.setVisibility(View.GONE);
                if (parentFragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) parentFragment.getActivity()).hideTabViews();
                }
            }
        } else {
            // Leaving hides the edit title bar's root at once, while entering uses fadeIn.
            editModeTitleBarController.views.root.setVisibility(View.GONE);
            editModeTitleBarLayout.setVisibility(View.GONE);

            FragmentActivity currentActivity = getActivity();
            if (currentActivity instanceof MainActivity) {
                // Cancel edit mode.
                ((MainActivity) currentActivity).showTipViews();
            }
            if (currentActivity instanceof AlbumActivity) {
                AlbumActivity activity = (AlbumActivity) currentActivity;
                activity.isEditMode = false;
                activity.titleBar.setVisibility(View.VISIBLE);
            }
            bottomTabLayout.setVisibility(View.GONE);
            adapter.setSelectMode(false);
            // Selection is cleared after leaving select mode, so the next edit session starts with
            // nothing selected.
            adapter.clearSelection();
            if (getParentFragment() instanceof DownloadedParentListFragment) {
                // Cancel edit mode.
                DownloadedParentListFragment parentFragment = (DownloadedParentListFragment) getParentFragment();
                parentFragment.viewPager.setUserInputEnabled(true);
                parentFragment.tabLayoutContainer.setVisibility(View.VISIBLE);
                parentFragment.tabLayout.setVisibility(View.VISIBLE);
                parentFragment.titleBar.setVisibility(View.VISIBLE);
                if (parentFragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) parentFragment.getActivity()).showTipViews();
                }
            }
        }
    }

    @Override
    public final void resetManager() {
        refreshDownloadedData();
        getChildFragmentManager().setFragmentResult("request_key_file_read", new Bundle());
    }

    /**
     * True unless the lifecycle is STARTED or RESUMED. Dialog and fragment-transaction code checks
     * it first because committing after the state has been saved throws IllegalStateException.
     */
    public final boolean isInactive() {
        return getLifecycle().getCurrentState() != Lifecycle.State.STARTED
                && getLifecycle().getCurrentState() != Lifecycle.State.RESUMED;
    }

    @Override
    public final void onManagerIndex(int position, long taskId) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForItemId(taskId);
        if (viewHolder == null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.removeOnScrollListener(this);
                        RecyclerView.ViewHolder holder = DownloadedListFragment.this.recyclerView.findViewHolderForItemId(taskId);
                        // Only grid item holders get the action; any other holder type, or a
                        // holder that is still missing, is logged as an error.
                        if (holder instanceof DownloadListAdapter2.GridItemHolder) {
                            MainThreadPoster.post(new DeferredActionRunnable(0, DownloadedListFragment.this, (DownloadListAdapter2.GridItemHolder) holder));
                        } else {
                            String message = "ViewHolder not found for position: " + position;
                            LOG.error(message, null);
                        }
                    }
                }
            });
            recyclerView.smoothScrollToPosition(position);
            return;
        }
        if (viewHolder instanceof DownloadListAdapter2.GridItemHolder) {
            MainThreadPoster.post(new DeferredActionRunnable(0, this, (DownloadListAdapter2.GridItemHolder) viewHolder));
        } else {
            String message = "ViewHolder not found for position: " + position;
            LOG.error(message, null);
        }
    }


    /**
     * Adapter callbacks: long press, item selection (which opens DownloadedMoreFragment) and
     * opening a task's file.
     */
    public final ItemActionListener2 adapterListener = new ItemActionListener2() {

        @Override
        public boolean canEdit(int position) {
            DownloadListAdapter2 adapter = DownloadedListFragment.this.adapter;
            if (adapter.selectMode) {
                swipeTouchHelper.startSelection(adapter.toAdapterPosition(position), DownloadedListFragment.this.adapter.isPositionSelected(position));
                return true;
            }
            updateEditMode(true);
            // Track long press downloaded item event.
            AnalyticsTracker.getInstance().trackEvent("long_press_downloaded_item", null);
            new Handler().post(new ReloadTabRunnable(DownloadedListFragment.this, position));
            return true;
        }

        @Override
        public void onItemSelected(DownloadTaskCursor cursor) {
            boolean isAlbumActivity = getActivity() instanceof AlbumActivity;
            DownloadTaskData data = cursor.toDownloadTaskData();
            if (!FileChecker.exists(data.filePath)) {
                LocalFileDeletedDialog deletedDialog = LocalFileDeletedDialog.newInstance(requireContext(), data.taskId);
                if (!isInactive()) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                    beginTransaction.add(deletedDialog, "LocalFileDeletedDialogFragment");
                    beginTransaction.commit();
                }
                return;
            }
            DownloadedMoreFragment moreFragment = new DownloadedMoreFragment(data, isAlbumActivity, albumId);
            // The more menu reports "request_key_open_website" through the child fragment manager,
            // where MultiCallbackAdapter2 handles it.
            getChildFragmentManager().setFragmentResultListener("request_key_open_website", DownloadedListFragment.this, new MultiCallbackAdapter2(DownloadedListFragment.this));
            showDialog(moreFragment, "MoreFragment");
        }

        @Override
        public void onTaskChanged(DownloadTaskData data) {
            AnalyticsTracker.getInstance().trackEvent("click_open_downloaded_files", null);
            Context context = requireContext();
            DownloadNotifier.cancelNotification((int) (data.taskId + 2000L), context);
            openFile(data);
        }

    };

    /**
     * Resolves how to open a downloaded task's file and launches it. The task's url field is used
     * as the MIME type, a null path is logged and dropped, and a missing file produces a dialog
     * instead of an intent.
     */
    public final void openFile(DownloadTaskData data) {
        String mimeType = data.url;
        if (mimeType == null) {
            mimeType = "*/*";
        }
        String file = data.filePath;
        if (file == null) {
            LOG.error("open file, path is null, data id: " + data.taskId, null);
            return;
        }

        // Exists check.
        File file2 = new File(file);
        if (!file2.exists()) {
            // Missing files under the primary shared-storage path count as deleted; any other path
            // gets the dialog for storage that no longer exists.
            if (file.startsWith("/storage/emulated/0")) {
                LocalFileDeletedDialog deletedDialog = LocalFileDeletedDialog.newInstance(requireContext(), data.taskId);
                if (!isInactive()) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                    beginTransaction.add(deletedDialog, "LocalFileDeletedDialogFragment");
                    beginTransaction.commit();
                }
            } else {
                FileStorageNotExistedDialog notExistDialog = new FileStorageNotExistedDialog();
                if (!isInactive()) {
                    showDialog(notExistDialog, "LocalFileStorageIsNotExistDialogFragment");
                }
            }
            return;
        }

        // Open file.
        Context context = requireContext();
        KeyValueStore prefs = ConfigPrefs.prefs;
        // Stored referrer URL with a built-in default; tasks whose directory equals it open
        // directly without the interstitial ad.
        String referrerUrl = prefs.getString(context, "navigation_download_video_referrer_url",
                "https://guide.example/videodownloader/guide/");
        FragmentActivity activity = getActivity();
        long taskId = data.taskId;
        long groupId = albumId;
        // Video tasks pass skip_slide_tip_show as true when the "need_show_video_guide" preference
        // is false or absent.
        boolean skipSlideTip = CloudFileUtils.isVideo(mimeType) && !prefs.getBoolean(activity, "need_show_video_guide", false);
        Logger2 openerLog = AppJumpUtils.LOG;
        openerLog.debug(com.google.android.gms.internal.ads.a_2.a(new StringBuilder("openFile, file: ")
                        .append(file2.getAbsolutePath()).append(", mimeType: ").append(mimeType).append(", taskId:").append(taskId),
                ", albumId: ", groupId, ", onlyUnread: false, locked: false"));
        Intent openIntent;
        // Task ids above 0 open images and videos in the in-app task viewers, which receive the
        // task and album ids, and send other types to an external ACTION_VIEW. Ids of 0 or below
        // open by content URI only: videos in ThVideoViewActivity and everything else through
        // ACTION_VIEW.
        if (taskId > 0L) {
            if (CloudFileUtils.isImage(mimeType)) {
                Logger2 photoViewLog = DownloadTaskPhotoViewActivity.LOG;
                openIntent = new Intent(activity, DownloadTaskPhotoViewActivity.class);
                openIntent.putExtra("task_id", taskId);
                openIntent.putExtra("album_id", groupId);
                openIntent.putExtra("only_unread", false);
                openIntent.putExtra("is_locked", false);
            } else if (CloudFileUtils.isVideo(mimeType)) {
                openIntent = new Intent(activity, DownloadTaskVideoPlayerActivity.class);
                openIntent.putExtra("only_unread", false);
                openIntent.putExtra("task_id", taskId);
                openIntent.putExtra("album_id", groupId);
                openIntent.putExtra("is_locked", false);
                openIntent.putExtra("skip_slide_tip_show", skipSlideTip);
            } else {
                openIntent = new Intent("android.intent.action.VIEW");
                // APK files get the package-archive MIME type regardless of the stored one, and the
                // installer the right to read the file's content URI.
                if (file2.getAbsolutePath().toLowerCase().endsWith(".apk")) {
                    openIntent.setDataAndType(AppUtils.getFileUri(activity, file2), "application/vnd.android.package-archive");
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    Uri uri = AppUtils.getFileUri(activity, file2);
                    // Without a content URI no intent can be built; openIntent becomes null, and
                    // the check after the branches logs and returns.
                    if (uri == null) {
                        openerLog.error("Failed to get uri from the file", null);
                        openIntent = null;
                    } else {
                        openIntent.setDataAndType(uri, mimeType);
                        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
            }
        } else {
            Uri uri = AppUtils.getFileUri(activity, file2);
            if (uri == null) {
                openerLog.error("Failed to get uri from the file", null);
                openIntent = null;
            } else if (CloudFileUtils.isVideo(mimeType)) {
                // The player receives the URI wrapped in UriData, with secure and hide_playlist
                // set.
                openIntent = new Intent(activity, ThVideoViewActivity.class);
                openIntent.putExtra("url_data", new UriData(uri));
                openIntent.putExtra("secure", true);
                openIntent.putExtra("hide_playlist", true);
            } else {
                openIntent = new Intent("android.intent.action.VIEW");
                openIntent.setDataAndType(uri, mimeType);
                // This branch adds only the read grant and no new-task flag, unlike the task-id
                // branch above.
                openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        if (openIntent == null) {
            LOG.error("Failed to open file. filePath:" + file2, null);
            return;
        }
        // isGuide is true when the task's directory is the bundled guide page; the runnable
        // receives it along with the intent and MIME type.
        boolean isGuide = "file:///android_asset/guide/index.html".equals(data.directory);
        OpenFileRunnable openFileRunnable = new OpenFileRunnable(this, isGuide, openIntent, mimeType);
        if (referrerUrl == null || !referrerUrl.equals(data.directory)) {
            // The interstitial controller invokes OpenFileCallback, which runs openFileRunnable
            // once the ad flow reports done.
            InterstitialAdController.getInstance().showByProgressMode(requireActivity(), "I_OpenFile", new OpenFileCallback(openFileRunnable));
        } else {
            openFileRunnable.run();
        }
        // Images and tasks reporting download data are skipped; every other opened task is marked
        // read once its open has been scheduled.
        if (!CloudFileUtils.isImage(mimeType) && !data.hasDownloadData()) {
            presenterDelegate.getPresenter().markTaskRead(data.taskId);
        }
    }

    /**
     * Brings the filter indicators in line with filterParams: the parent's filter icon, a tracking
     * event for a non-default filter, banner visibility and the colouring of the banner text.
     */
    public final void updateFilterBanner() {
        if (getParentFragment() instanceof DownloadedParentListFragment) {
            DownloadedParentListFragment parentFragment = (DownloadedParentListFragment) getParentFragment();
            boolean notFiltered = filterParams.isDefault();
            titlebar.TitleButtonInfo filterItem = parentFragment.filterItem;
            if (filterItem != null) {
                if (notFiltered) {
                    filterItem.icon = new titlebar.IconInfo(R.drawable.ic_vector_filter);
                } else {
                    filterItem.icon = new titlebar.IconInfo(R.drawable.ic_vector_filter_selected);
                }
                parentFragment.titleBar.updateButtons();
            }
        }

        if (!filterParams.isDefault()) {
            DetectUrlTracker.getInstance().getClass();
            AnalyticsTracker.getInstance().trackEvent("show_filter_banner", null);
        }

        filterAlertLayout.setVisibility(filterParams.isDefault() ? View.GONE : View.VISIBLE);

        if (filterText != null) {
            String summary = getFilterSummary();
            if (!TextUtils.isEmpty(summary)) {
                // The fixed wording of filter_applied is found by formatting the template with an
                // empty argument and trimming. Text up to the end of that wording takes the first
                // colour and the remainder, the summary, the third. With a template shaped like
                // "Filtered: %s" and the summary "Video", "Filtered:" gets the first colour and "
                // Video" the third.
                String filterSummary_highlight = getString(R.string.filter_applied, getFilterSummary());
                String filterSummary = getString(R.string.filter_applied, "").replace("%s", "").trim();

                int start = filterSummary_highlight.indexOf(filterSummary);
                int end = start + filterSummary.length();

                SpannableString spannableString = new SpannableString(filterSummary_highlight);
                spannableString.setSpan(new ForegroundColorSpan(
                                requireContext().getColor(R.color.text_common_color_first)
                        ), 0, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                spannableString.setSpan(new ForegroundColorSpan(
                                requireContext().getColor(R.color.text_common_color_third)
                        ), end, spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                filterText.setText(spannableString);
            }
        }
    }

    /**
     * Joins the active criteria with commas in a fixed order: file name, type label, read status,
     * then the sources joined by spaces. Name "cat", type Video, status All and sources a and b
     * give "cat," then the video label, then ",a b". All-default params give an empty string,
     * which leaves the banner text unchanged.
     */
    public final String getFilterSummary() {
        List<String> summary = new ArrayList<>(4);
        if (!TextUtils.isEmpty(filterParams.fileName)) {
            summary.add(filterParams.fileName);
        }
        if (filterParams.fileType != FilterParams.FileType.All) {
            String fileType;
            switch (filterParams.fileType) {
                case Image:
                    fileType = getString(R.string.image);
                    break;
                case Video:
                    fileType = getString(R.string.video);
                    break;
                case Other:
                    fileType = getString(R.string.other);
                    break;
                default:
                    fileType = "";
                    break;
            }
            summary.add(fileType);
        }
        if (filterParams.checkStatus != FilterParams.CheckStatus.All) {
            String checkStatus = "";
            switch (filterParams.checkStatus) {
                case Read:
                    checkStatus = getString(R.string.read);
                    break;
                case Unread:
                    checkStatus = getString(R.string.unread);
                    break;
                default:
                    break;
            }
            summary.add(checkStatus);
        }
        if (filterParams.sources != null && !filterParams.sources.isEmpty()) {
            summary.add(TextUtils.join(" ", filterParams.sources));
        }
        return TextUtils.join(",", summary);
    }

    public final void applyFilterArguments(Bundle arguments) {
        // A null bundle resets the current filter in place; otherwise a new FilterParams replaces
        // it. Type codes are -1 All, 0 Image, 1 Video and 2 Other; status codes are -1 All, 0 Read
        // and 1 Unread. Other codes leave the field as new FilterParams() sets it. Either way the
        // list reloads.
        if (arguments != null) {
            FilterParams params = new FilterParams();
            String fileNameFilter = arguments.getString("filter_file_name", null);
            int fileType = arguments.getInt("filter_file_type", -1);
            int checkStatus = arguments.getInt("filter_check_status", -1);
            ArrayList<String> sources = arguments.getStringArrayList("filter_source_list_select");
            params.fileName = fileNameFilter;
            params.sources = sources;
            if (fileType == -1) {
                params.fileType = FilterParams.FileType.All;
            } else if (fileType == 1) {
                params.fileType = FilterParams.FileType.Video;
            } else if (fileType == 0) {
                params.fileType = FilterParams.FileType.Image;
            } else if (fileType == 2) {
                params.fileType = FilterParams.FileType.Other;
            }
            if (checkStatus == -1) {
                params.checkStatus = FilterParams.CheckStatus.All;
            } else if (checkStatus == 0) {
                params.checkStatus = FilterParams.CheckStatus.Read;
            } else if (checkStatus == 1) {
                params.checkStatus = FilterParams.CheckStatus.Unread;
            }
            filterParams = params;
        } else {
            filterParams.reset();
        }
        refreshDownloadedData();
    }

    @Override
    public final void onManagerChosen(long[] list, ArrayList folderIds, final int op) {
        if (!isInactive()) {
            SelectAlbumDialogFragment fragment = SelectAlbumDialogFragment.newInstance(folderIds, null, 0L, false);
            getChildFragmentManager().setFragmentResultListener("select_album_dialog_fragment", this, new ChangeAlbumResultListener(this, list, op));
            showDialog(fragment, "SelectAlbumDialogFragment");
        }
    }

    /**
     * Leaves edit mode, then opens the location chooser for one file, preselecting where it lives:
     * 0 for paths under the primary shared-storage path, 1 for any other path, -1 when the path is
     * null. The same code reaches TaskSelectionCallback.
     */
    public final void chooseDownloadLocation(DownloadTaskData data) {
        int param = 0;
        setEditMode(false);
        final String localPath = data.filePath;
        String logMessage = "localPath: " + localPath;

        LOG.debug(logMessage);

        ChooseDownloadLocationDialog dialog = new ChooseDownloadLocationDialog();
        Bundle bundle = new Bundle();
        if (localPath != null) {
            if (localPath.startsWith("/storage/emulated/0")) {
                bundle.putInt("download_location", 0);
            } else {
                bundle.putInt("download_location", 1);
                param = 1;
            }
        } else {
            param = -1;
            bundle.putInt("download_location", -1);
        }
        bundle.putBoolean("choose_for_specified_file", true);
        dialog.setArguments(bundle);
        dialog.listener = new TaskSelectionCallback(this, param, data);
        showDialog(dialog, "ChooseDownloadLocationDialogFragment");
    }

    public final void chooseDownloadLocationForTasks(final long[] list) {
        // Batch variant: with many files there is no single path to match, so the preselected
        // location is -1.
        setEditMode(false);
        ChooseDownloadLocationDialog dialog = new ChooseDownloadLocationDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("download_location", -1);
        dialog.setArguments(bundle);
        dialog.listener = new FileOperationCallback(this, list);
        // Added after setArguments, the flag still reaches the dialog because the fragment keeps
        // this same Bundle object.
        bundle.putBoolean("choose_for_specified_file", true);
        showDialog(dialog, "ChooseDownloadLocationDialogFragment");
    }

    @Override
    public final void setManagerProgress(int doneCount, int totalCount) {
        VDProgressDialogFragment.ProgressParam param = new VDProgressDialogFragment.ProgressParam();
        param.title = getString(R.string.deleting);
        param.cancelable = false;
        param.indeterminate = true;
        int leftFiles = totalCount - doneCount;
        param.comment1 = requireContext().getResources().getQuantityString(R.plurals.file_remaining, leftFiles, leftFiles);
        VDProgressDialogFragment fragment = (VDProgressDialogFragment) getChildFragmentManager().findFragmentByTag("DeleteDownloadedTaskProgressDialogFragment");
        if (fragment != null) {
            fragment.applyProgressParam(param);
        }
    }

    @Override
    public final void updateManagerRange(int doneCount, int totalCount, long doneBytes, long totalBytes) {
        VDProgressDialogFragment.ProgressParam param = new VDProgressDialogFragment.ProgressParam();
        param.title = getString(R.string.sync_files);
        param.cancelable = false;
        param.indeterminate = true;
        param.progress = doneCount * 100 / totalCount;
        int fail = totalCount - doneCount;
        param.comment1 = requireContext().getResources().getQuantityString(R.plurals.file_remaining, fail, fail);
        param.comment2 = StringUtils.formatSize(1, doneBytes) + "/ " + StringUtils.formatSize(1, totalBytes);

        VDProgressDialogFragment fragment = (VDProgressDialogFragment) getChildFragmentManager().findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
        if (fragment != null) {
            fragment.applyProgressParam(param);
        }
    }

    @Override
    public final void setManagerCount(int deletedCount) {
        VDProgressDialogFragment fragment = (VDProgressDialogFragment) getChildFragmentManager().findFragmentByTag("DeleteDownloadedTaskProgressDialogFragment");
        if (fragment == null) {
            return;
        }
        String message = requireContext().getResources().getQuantityString(R.plurals.delete_success, deletedCount, deletedCount);
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.resultLayout.setVisibility(View.VISIBLE);
        fragment.resultImage.setImageResource(R.drawable.ic_vector_sync_succeed);

        VDProgressDialogFragment.setTextOrHide(fragment.resultTitleText, message);
        VDProgressDialogFragment.setTextOrHide(fragment.resultCommentText, null);
        fragment.setCancelable(true);

        refreshDownloadedData();
    }

    @Override
    public final void setManagerRange(int successCount, int failedCount) {
        VDProgressDialogFragment fragment = (VDProgressDialogFragment) getChildFragmentManager().findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
        if (fragment == null) {
            return;
        }
        String message = failedCount > 0 ?
                getResources().getQuantityString(R.plurals.sync_failed_with_failed_file_count, failedCount, failedCount) :
                getResources().getQuantityString(R.plurals.sync_succeed, successCount, successCount);
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.resultLayout.setVisibility(View.VISIBLE);
        fragment.resultImage.setImageResource(R.drawable.ic_vector_sync_succeed);

        VDProgressDialogFragment.setTextOrHide(fragment.resultTitleText, message);
        VDProgressDialogFragment.setTextOrHide(fragment.resultCommentText, null);
        fragment.setCancelable(true);
    }

    @Override
    public final void setManagerVisible(boolean visible) {
        if (visible) {
            Toast.makeText(getContext(), getString(R.string.upload_task_start), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void hideManager() {
        getParentFragmentManager().setFragmentResult("request_key_jump_to_ main_page", new Bundle());
    }

    /**
     * Runs only in edit mode and with a context; the title shows the selection count against the
     * adapter's content count.
     */
    public final void updateEditModeTitle() {
        if (getContext() != null && editMode) {
            TitleBarHelper titleBarHelper = editModeTitleBarController;
            Context context = requireContext();
            titleBarHelper.updateSelectedCount(adapter.getContentCount(), context, adapter.getSelectionCount());
        }
    }

    @Override
    public final void refreshManager() {
        if (isInactive()) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag("ChangeAlbumDialogFragment");
        if (fragment instanceof ChangeAlbumProgressDialog) {
            ChangeAlbumProgressDialog changeAlbumDialog = (ChangeAlbumProgressDialog) fragment;
            changeAlbumDialog.ready = false;
            if (changeAlbumDialog.timeUp) {
                changeAlbumDialog.showCompleted();
            }
        }
        refreshDownloadedData();
        setEditMode(false);
    }

    public final void refreshRenameDialog() {
        // dismissSafely receives this fragment; nothing happens when no rename dialog is attached.
        RenameDialog2 renameDialog = (RenameDialog2) getChildFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        if (renameDialog != null) {
            renameDialog.dismissSafely(this);
        }
    }

    public final void showManagerError() {
        refreshRenameDialog();
        Toast.makeText(getContext(), R.string.name_exist, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showManagerTask(DownloadTaskData data) {
        Context ctx = getContext();
        if (ctx != null && !isDetached()) {
            ClipData copyData = ClipData.newPlainText("label", data.videoName);
            ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(copyData);
            Toast.makeText(requireContext(), R.string.copy_success, Toast.LENGTH_SHORT).show();
            updateEditMode(false);
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onDisplayModeSelected(int mode) {
        if (getActivity() instanceof AlbumActivity) {
            AlbumActivity activity = (AlbumActivity) getActivity();
            activity.displayMode = mode;
            SortParams displayModeHolder = activity.displayModeHolder;
            // displayModeValue is the converted value just stored in displayModeHolder.mode.
            int displayModeValue = displayModeHolder.mode = androidx.datastore.preferences.protobuf.v_2.a(mode);
            long activityAlbumId = activity.albumId;
            if (activityAlbumId >= 0L) {
                activity.presenterDelegate.getPresenter().onTaskUpdated(activity.albumId, displayModeHolder.format());
            } else {
                ConfigPrefs.prefs.putInt(activity, displayModeValue, "album_display_mode_" + (int) activityAlbumId);
            }
        }
        if (getParentFragment() instanceof DownloadedParentListFragment) {
            displayModeParams.mode = androidx.datastore.preferences.protobuf.v_2.a(mode);
            Context ctx = requireContext();
            String str = displayModeParams.format();
            ConfigPrefs.prefs.putString(ctx, "display_mode", str);
        }
        displayMode = mode;
        updateLayoutManager();
        updateTitleBarMode();
        int count = DefaultBrowserUtil.getItemThreshold(displayMode);
        hasMoreItems = adapter.getItemCount() > count;
    }

    /**
     * Puts the icon for displayMode into whichever title bar hosts this list: the parent's
     * display-mode button, or the first item of AlbumActivity's title bar. A displayMode of 0 does
     * not overwrite the activity's own mode, so the icon then follows the activity.
     */
    public final void updateTitleBarMode() {
        if (getParentFragment() instanceof DownloadedParentListFragment) {
            DownloadedParentListFragment parentFragment = (DownloadedParentListFragment) getParentFragment();
            int mode = displayMode;
            titlebar.TitleButtonInfo displayModeItem = parentFragment.displayModeItem;
            if (displayModeItem != null) {
                displayModeItem.icon = new titlebar.IconInfo(DefaultBrowserUtil.getDisplayModeIcon(mode));
                parentFragment.titleBar.updateButtons();
            }
        }
        if (getActivity() instanceof AlbumActivity) {
            AlbumActivity activity = (AlbumActivity) getActivity();
            int t = displayMode;
            if (t != 0) {
                activity.displayMode = t;
            }
            if (activity.titleBarItems != null) {
                ((titlebar.TitleButtonInfo) activity.titleBarItems.get(0)).icon = new titlebar.IconInfo(DefaultBrowserUtil.getDisplayModeIcon(activity.displayMode));
                TitleBar titleBar = activity.titleBar;
                titleBar.getConfigure().setButtons(activity.titleBarItems).apply();
            }
        }
    }


    /**
     * Guards on the adapter's select mode instead of editMode; setEditMode then applies its own
     * guard on editMode.
     */
    public final void updateEditMode(boolean mode) {
        if (adapter.selectMode == mode) {
            return;
        }
        setEditMode(mode);
    }

    /**
     * Creates a one-span GridLayoutManager on first use, then sets the span count and adapter view
     * type from displayMode and rebinds every item, since view types may have changed. Mode 1 uses
     * screen width in dp / 200 with at least 2 spans (411 dp gives 2, 800 dp gives 4). Modes 2 and
     * 3 use one span. Any other mode uses width / 120 with at least 3 (800 dp gives 6).
     */
    public final void updateLayoutManager() {
        if (recyclerView.getLayoutManager() == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1);
            recyclerView.setLayoutManager(layoutManager);
        }
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int mode = displayMode;
            if (mode == 1) {
                // The cast truncates the width before the integer division.
                int originalCount = (int) AppUtils.getScreenWidthDp(requireContext()) / 200;
                setSpanCount(gridLayoutManager, (originalCount >= 2 ? originalCount : 2), 41);
            } else if (mode == 2) {
                setSpanCount(gridLayoutManager, 1, 21);
            } else if (mode == 3) {
                setSpanCount(gridLayoutManager, 1, 31);
            } else {
                int originalCount = (int) AppUtils.getScreenWidthDp(requireContext()) / 120;
                setSpanCount(gridLayoutManager, (originalCount >= 3 ? originalCount : 3), 91);
            }
            adapter.displayMode = mode;
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * A new GridSpanSizeLookup is installed on each span change, and the view type goes to the
     * adapter for its next bind.
     */
    public final void setSpanCount(GridLayoutManager manager, int spanCount, int viewType) {
        manager.setSpanCount(spanCount);
        manager.setSpanSizeLookup(new GridSpanSizeLookup(this, manager));
        adapter.viewType = viewType;
    }

    @Override
    public final void onManagerToggled(long[] ids, boolean allFavorite, boolean allInFolder) {
        enableBottomTabs();

        // favorite
        if (allFavorite) {
            favoriteIcon.setImageResource(R.drawable.ic_vector_favorite_selected);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_vector_favorite);
        }

        if (allInFolder) {
            folderIcon.setImageResource(R.drawable.ic_vector_add_to_folder);
        } else {
            folderIcon.setImageResource(R.drawable.ic_vector_change_album);
        }

        long albumId = this.albumId;
        if (albumId == -2L) {
            syncToAlbumButton.setVisibility(View.VISIBLE);
            favoriteButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            removeFromFolderButton.setVisibility(View.GONE);
            folderButton.setVisibility(View.GONE);
            storageButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
        } else if (albumId == -1L) {
            // sync
            syncToAlbumButton.setVisibility(View.VISIBLE);

            // favorite
            favoriteButton.setVisibility(View.VISIBLE);

            // share
            shareButton.setVisibility(View.VISIBLE);

            // delete
            deleteButton.setVisibility(View.VISIBLE);

            // folder
            folderButton.setVisibility(View.GONE);
            removeFromFolderButton.setVisibility(View.GONE);

            // storage
            storageButton.setVisibility(View.GONE);

            // more
            moreButton.setVisibility(View.VISIBLE);
        } else if (albumId != -4L && albumId != -3L) {
            // sync
            syncToAlbumButton.setVisibility(View.VISIBLE);

            // favorite
            favoriteButton.setVisibility(View.VISIBLE);

            // share
            shareButton.setVisibility(View.GONE);

            // delete
            deleteButton.setVisibility(View.GONE);

            // folder
            removeFromFolderButton.setVisibility(View.VISIBLE);
            folderButton.setVisibility(View.VISIBLE);

            // storage
            storageButton.setVisibility(View.GONE);

            // more
            moreButton.setVisibility(View.VISIBLE);
        } else {
            // sync
            syncToAlbumButton.setVisibility(View.VISIBLE);

            // favorite
            favoriteButton.setVisibility(View.VISIBLE);

            // share
            shareButton.setVisibility(View.VISIBLE);

            // delete
            deleteButton.setVisibility(View.GONE);

            // folder
            folderButton.setVisibility(View.GONE);
            removeFromFolderButton.setVisibility(View.GONE);

            // storage
            storageButton.setVisibility(View.GONE);

            // more
            moreButton.setVisibility(View.VISIBLE);
        }

        // favorite
        if (allFavorite) {
            // The favorite listener class depends on whether every selected item is already a
            // favorite; both capture the same ids.
            favoriteButton.setOnClickListener(new SelectedIdsClickListener(this, ids));
        } else {
            favoriteButton.setOnClickListener(new FavoriteClickListener(this, ids));
        }
        // folder
        folderButton.setOnClickListener(new AlbumOrBookmarkClickListener(0, this, ids));
        // remove from folder
        removeFromFolderButton.setOnClickListener(new MoveOutOfAlbumClickListener(this, ids));
    }

    @Override
    public final void showManagerEmpty() {
        enableBottomTabs();
        // sync
        syncToAlbumButton.setVisibility(View.VISIBLE);

        // favorite
        favoriteButton.setVisibility(View.GONE);

        // share
        shareButton.setVisibility(View.VISIBLE);

        // delete
        deleteButton.setVisibility(View.VISIBLE);

        // folder
        folderButton.setVisibility(View.GONE);

        // remove from folder
        removeFromFolderButton.setVisibility(View.GONE);

        // storage
        storageButton.setVisibility(View.VISIBLE);

        // more
        moreButton.setVisibility(View.GONE);
    }

    @Override
    public final void showManagerDone() {
        if (bottomTabLayout != null) {
            bottomTabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < bottomTabLayout.getChildCount(); i++) {
                View childAt = bottomTabLayout.getChildAt(i);
                childAt.setClickable(false);
                childAt.setAlpha(0.35f);
            }
        }
    }

    @Override
    public final void setManagerEnabled(boolean enabled) {
        if (isInactive()) {
            return;
        }
        if (enabled) {
            Toast.makeText(requireContext(), R.string.add_to_favorites_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireContext(), R.string.remove_from_favorites_success, Toast.LENGTH_SHORT).show();
        }
        setEditMode(false);
        refreshDownloadedData();
    }

    public final void enableBottomTabs() {
        if (bottomTabLayout != null) {
            bottomTabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < bottomTabLayout.getChildCount(); i++) {
                View childAt = bottomTabLayout.getChildAt(i);
                childAt.setClickable(true);
                childAt.setAlpha(1f);
            }
        }
    }

    @Override
    public final void clearManager() {
        VDProgressDialogFragment.ProgressParam param = new VDProgressDialogFragment.ProgressParam();
        param.title = getString(R.string.deleting);
        param.cancelable = false;
        param.indeterminate = true;
        VDProgressDialogFragment.newInstance(param, "N_DialogDeleteTask").show(getChildFragmentManager(), "DeleteDownloadedTaskProgressDialogFragment");
        getChildFragmentManager().setFragmentResultListener("vd_progress_dialog_on_dismiss", this, new CallbackTarget(this));
    }

    @Override
    public final void showManagerProgress(int doneCount, int failedCount, int successCount, long totalCount) {
        if (isInactive()) {
            return;
        }
        refreshDownloadedData();
        final Fragment fragment = getChildFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");
        if (fragment instanceof TransferProgressDialogFragment) {
            if (doneCount + failedCount < totalCount) {
                ((TransferProgressDialogFragment) fragment).dismissAllowingStateLoss();
                return;
            }
            if (failedCount > 0) {
                ((TransferProgressDialogFragment) fragment).showFailedResult(failedCount);
                return;
            }
            ((TransferProgressDialogFragment) fragment).showSuccessResult(successCount, totalCount);
        }
    }

    @Override
    public final void updateManagerBytes(long doneCount, long totalCount, long doneBytes, long totalBytes) {
        if (isInactive()) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");
        if (fragment instanceof TransferProgressDialogFragment) {
            ((TransferProgressDialogFragment) fragment).updateProgress(doneCount, totalCount, doneBytes, totalBytes);
        } else {
            int progress = (int) (100L * doneBytes / totalBytes);
            DownloadNotifier.updateProgress(requireContext(), progress, "");
        }
    }

    @Override
    public final void onManagerCancelled(long total) {
        LOG.debug("onTransferStart");
        if (isInactive()) {
            return;
        }
        TransferProgressDialogFragment fragment = new TransferProgressDialogFragment();
        Bundle args = new Bundle();
        args.putLong("arguments_key_total_count", total);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        showDialog(fragment, "TransferFilesProgressDialogFragment");
    }


    @Override
    public final void showManagerLoading() {
        VDProgressDialogFragment.ProgressParam param = new VDProgressDialogFragment.ProgressParam();
        param.title = getString(R.string.sync_files);
        param.cancelable = false;
        param.indeterminate = true;
        VDProgressDialogFragment.newInstance(param, "N_DialogExport").show(getChildFragmentManager(), "SyncToSystemAlbumProgressDialogFragment");
        getChildFragmentManager().setFragmentResultListener("vd_progress_dialog_on_dismiss", this, new wh_2(this, 1));
    }

    @Override
    public final void hideManagerLoading() {
        // Dismisses the dialog showManagerLoading put up under this tag.
        Fragment dialog = getChildFragmentManager().findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSDCardCheckedListener(SdCardCheckedEvent event) {
        if (event != null) {
            LOG.debug("onSDCardCheckedListener");
            MainThreadPoster.postDelayed(new DelayedTask(this, 0), 500L);
        }
    }

    /**
     * Loads the empty-view native ad at most once. A pro license, a missing context, a screen
     * under 700 dp tall or an ad-manager skip hides the container. Otherwise one of two
     * placeholder layouts is inflated, chosen by whether the width exceeds 500 dp, and the load
     * itself waits until adActive is true.
     */
    public final void loadEmptyViewAd() {
        if (emptyViewAd != null) {
            return;
        }
        if (LicenseManager.getInstance().hasProLicense() ||
                getContext() == null ||
                AppUtils.getScreenSizeDp(getContext()).height < 700.0F ||
                AdManager.getInstance().shouldSkipAd(AdType.Native, "N_DownloadListEmptyView")) {
            emptyViewAdContainer.setVisibility(View.GONE);
            return;
        }
        emptyViewAdContainer.setVisibility(View.VISIBLE);
        emptyViewAdContainer.removeAllViews();
        final float screenWidth = AppUtils.getScreenWidthDp(requireContext());
        boolean configEnabled = BrowserConfig.enabled;
        if (screenWidth > 500) {
            View.inflate(getContext(), R.layout.view_ads_native_5_placeholder, emptyViewAdContainer);
        } else {
            View.inflate(getContext(), R.layout.view_ads_native_3_placeholder, emptyViewAdContainer);
        }
        if (!adActive) {
            LOG.debug("No active, wait for active to show");
            return;
        }
        LOG.debug("load empty view ad");
        emptyViewAd = AdManager.getInstance().loadNativeAd(new ImagePreviewCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        if (LicenseManager.getInstance().hasProLicense()) {
            if (emptyViewAdContainer == null) {
                return;
            }
            emptyViewAdContainer.setVisibility(View.GONE);
        } else {
            loadEmptyViewAd();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroy() {
        if (emptyViewAd != null) {
            emptyViewAd.destroy();
        }
        if (adapter != null) {
            adapter.destroyAds();
            adapter.entranceHost = null;
        }
        loadingDialog.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        refreshDownloadedData();
    }

    /**
     * Builds the upload action for the task and runs it at once for logged-in users with an active
     * "cloud" purchase. Everyone else goes to CloudLicenseUpgradeActivity, whose result reaches
     * the callback registered in onViewCreated. Before that registration the method does nothing
     * further.
     */
    public final void uploadToCloud(DownloadTaskData data) {
        pendingCloudUpload = new com.mbridge.msdk.config.dynamic.utils.image.f_2(1, this, data);
        if (AccountController.getInstance().isLoggedIn()) {
            LicenseManager licenseManager = LicenseManager.getInstance();
            boolean configEnabled = BrowserConfig.enabled;
            if (licenseManager.hasActivePurchase("cloud")) {
                pendingCloudUpload.run();
                return;
            }
        }
        Intent intent = new Intent(getActivity(), CloudLicenseUpgradeActivity.class);
        intent.putExtra("purchase_scene", "upload_to_cloud_in_download_list");
        if (cloudUpgradeLauncher == null) {
            return;
        }
        cloudUpgradeLauncher.launch(intent, null);
    }

    /**
     * Pulses the view: scaleX and scaleY run together from 1 to 0.85 and back. The set's 500 ms
     * duration applies to each child, and a repeat count of 1 plays each twice, so about 1 second
     * in total.
     */
    public static void startItemAnimation(View view) {
        LOG.debug("Starting animation for item");
        if (view == null) {
            return;
        }
        LOG.debug("start animation");
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.85f, 1f);
        ValueAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.85f, 1f);
        scaleXAnim.setRepeatCount(1);
        scaleYAnim.setRepeatCount(1);
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        animatorSet.setDuration(500L);
        animatorSet.start();
    }

    @Override
    public final void updateManagedTask(DownloadTaskData data) {
        MoreBatchBottomMenuFragment moreMenu = new MoreBatchBottomMenuFragment(data);
        getChildFragmentManager().setFragmentResultListener("request_key_start_open_browser", this, new DialogResultListener(this, 0));
        showDialog(moreMenu, "MoreBatchBottomMenuFragment");
    }
}
