/*
 * Shows downloaded tasks in a selectable grid or list, with an add button that is enabled only
 * while something is selected. onStart asks the presenter to refresh; a cursor delivered to
 * showFolderEntry is handed to the adapter, which toggles the empty view, re-applies the display
 * mode and turns on selection mode. The display mode is kept per filter type in a SortParams
 * object parsed from ConfigPrefs. restoreDisplayMode reads it, applyGridLayout turns it into span
 * count and column width, and onDisplayModeSelected writes a new choice back and saves it. Drag
 * selection runs through a FastScroller touch listener started from the adapter's canEdit
 * callback.
 */
package app.download.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.DisplayModeMapper;
import analytics.AnalyticsTracker;
import app.norritro.ui.DownloadListAdapter2;
import app.norritro.ui.ItemActionListener2;
import app.download.database.DownloadTaskCursor;
import app.support.ConfigPrefs;
import app.ui.callback2.FolderListView;
import app.ui.callback2.ListItemHolder;
import app.ui.callback2.RefreshListener;
import app.ui2.TitleBarHelper;
import app.util.AppUtils;
import browser.DetectUrlTracker;
import browser.FastScroller;
import callbacks.AdapterItemCallback;
import callbacks.DragSelectCallback;
import app.ui.contract.DisplayModeListener;
import app.browser.DefaultBrowserUtil;
import model.FilterType;
import model.SortParams;
import app.mvp.AlbumPresenterHolder;
import mvp.RequiresPresenter;
import scroll.RecyclerScrollbar;

import com.applovin.impl.lc_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.DownloadedSelectPresenter;

import java.util.HashMap;
import java.util.Objects;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(DownloadedSelectPresenter.class)
public class DownloadedSelectFragment extends AlbumPresenterHolder<RefreshListener> implements FolderListView, DisplayModeListener {
    /**
     * Touch listener that drives drag selection; canEdit in selectionListener starts it on a row
     * press.
     */
    public FastScroller touchListener;
    public ThinkRecyclerView recyclerView;
    public DownloadListAdapter2 adapter;
    public TitleBarHelper editModeBar;
    public Button addButton;
    public View emptyView;

    public TextView allFilterText;
    public TextView videoFilterText;
    public TextView pictureFilterText;
    public TextView unreadFilterText;
    public ImageView displayModeIcon;
    /**
     * Parsed lazily by restoreDisplayMode. onDisplayModeSelected writes into it directly, so
     * restoreDisplayMode must have run first.
     */
    public SortParams displaySettings;
    public FilterType filterType;
    public boolean hasMoreColumns;
    public boolean scrollToTopPending;
    /**
     * Layout code read by applyGridLayout: 1, 2 and 3 select specific layouts, and any other value
     * falls back to a three-column grid.
     */
    public int displayMode;

    public DownloadedSelectFragment() {
        filterType = FilterType.All;
        scrollToTopPending = false;
    }

    /**
     * Does nothing while the fragment is detached. Otherwise it enables or disables the add button
     * and swaps its background to match.
     */
    public final void updateButtonState(boolean enabled) {
        if (this.isDetached()) {
            return;
        }
        if (enabled) {
            addButton.setEnabled(true);
            addButton.setBackground(this.requireContext().getDrawable(R.drawable.shape_bg_button_primary));
        } else {
            addButton.setEnabled(false);
            addButton.setBackground(this.requireContext().getDrawable(R.drawable.shape_bg_button_primary_disabled));
        }
    }

    @Override
    public final void showFolderEntry(ListItemHolder folderList) {
        // If the fragment is detached, the cursor is never handed to the adapter, so it is closed
        // here; otherwise the adapter takes it over through swapCursor. A null or empty cursor
        // shows the empty view and disables the add button.
        if (folderList != null) {
            if (!this.isDetached()) {
                if (folderList.mediaItem != null && folderList.mediaItem.getCount() != 0) {
                    if (this.scrollToTopPending) {
                        recyclerView.scrollToPosition(0);
                    }
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    this.updateButtonState(false);
                }
                adapter.swapCursor(folderList.mediaItem);
                allFilterText.setText(this.getString(R.string.downloaded_filter_all, 0));
                videoFilterText.setText(this.getString(R.string.downloaded_filter_video, 0));
                pictureFilterText.setText(this.getString(R.string.downloaded_filter_picture, 0));
                unreadFilterText.setText(this.getString(R.string.downloaded_filter_unread, 0));
                restoreDisplayMode();
                // Every delivery, empty or not, shows the edit bar with the total and selected
                // counts and puts the adapter into select mode.
                editModeBar.fadeIn();
                editModeBar.updateSelectedCount(adapter.getContentCount(), requireContext(), this.adapter.getSelectionCount());
                adapter.setSelectMode(true);
                refreshSelectionState();
                int i = DefaultBrowserUtil.getItemThreshold(this.displayMode);
                // hasMoreColumns is true when the adapter holds more items than getItemThreshold
                // returns for the current mode. For example, 30 items against a page count of 24
                // gives true.
                this.hasMoreColumns = adapter.getItemCount() > i;
            } else if (folderList.mediaItem != null) {
                folderList.mediaItem.close();
            }
        }
    }

    public final void refreshSelectionState() {
        int selectedCount = adapter.getSelectionCount();
        // Update the selected count and button state when the list has content
        if (adapter.getContentCount() != 0) {
            editModeBar.updateSelectedCount(adapter.getContentCount(), requireContext(), this.adapter.getSelectionCount());
            // For example, 3 items with 0 selected disables the add button, and selecting one
            // enables it again.
            updateButtonState(selectedCount != 0);
        }
    }

    /**
     * Adapter callback whose task and item callbacks do nothing here; only the edit press is acted
     * on.
     */
    public final ItemActionListener2 selectionListener = new ItemActionListener2() {
        @Override
        public final void onTaskChanged(DownloadTaskData item) {
        }

        @Override
        public final void onItemSelected(DownloadTaskCursor item) {
        }

        // A press starts a drag selection at the row's adapter position, passing whether that row is
        // already selected. It always returns false.
        @Override
        public final boolean canEdit(int row) {
            touchListener.startSelection(adapter.toAdapterPosition(row), adapter.isPositionSelected(row));
            return false;
        }
    };

    public final void restoreDisplayMode() {
        // The settings are parsed once and then kept in memory, so later changes come from
        // onDisplayModeSelected rather than from the preference store.
        if (this.displaySettings == null) {
            this.displaySettings = new SortParams();
            this.displaySettings.parse(ConfigPrefs.getDisplayMode(requireContext()));
        }
        // Each filter type has its own stored mode; a filter type not listed keeps the previous
        // displayMode.
        switch (this.filterType) {
            case Image:
                displayMode = DisplayModeMapper.fromValue(displaySettings.imageMode);
                break;
            case Video:
                displayMode = DisplayModeMapper.fromValue(displaySettings.videoMode);
                break;
            case All:
                displayMode = DisplayModeMapper.fromValue(displaySettings.allMode);
                break;
            case Unread:
                displayMode = DisplayModeMapper.fromValue(displaySettings.unreadMode);
                break;
            default:
                break;
        }
        // The icon follows the converted mode: 0 gives the normal grid icon, 1 the large grid, 2
        // the normal list, and any other value the small grid.
        displayModeIcon.setImageResource(androidx.datastore.preferences.protobuf.v_2.a(displayMode) != 0 ? (androidx.datastore.preferences.protobuf.v_2.a(displayMode) != 1 ? (androidx.datastore.preferences.protobuf.v_2.a(displayMode) != 2 ? R.drawable.ic_vector_icon_small_grid : R.drawable.ic_vector_icon_normal_list) : R.drawable.ic_vector_icon_large_grid) : R.drawable.ic_vector_icon_normal_grid);
        applyGridLayout();
    }

    /**
     * Sets the span count, installs a SpanSizeLookupAdapter bound to this fragment and layout
     * manager, and stores the column width on the adapter for its rows.
     */
    public final void configureGrid(GridLayoutManager layoutManager, int spanCount, int columnWidth) {
        layoutManager.setSpanCount(spanCount);
        layoutManager.setSpanSizeLookup(new SpanSizeLookupAdapter(this, layoutManager));
        adapter.columnWidth = columnWidth;
    }

    public final void applyGridLayout() {
        // A missing layout manager is replaced by a single-span grid, so the configuration below
        // has a GridLayoutManager to work on.
        if (this.recyclerView.getLayoutManager() == null) {
            GridLayoutManager grid = new GridLayoutManager(requireContext(), 1);
            this.recyclerView.setLayoutManager(grid);
        }
        if (this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) this.recyclerView.getLayoutManager();
            // Mode 1 uses 2 spans with width value 41, modes 2 and 3 use 1 span with 21 and 31,
            // and any other mode, such as 0, uses 3 spans with 91.
            if (this.displayMode == 1) {
                configureGrid(grid, 2, 41);
            } else if (this.displayMode == 2) {
                configureGrid(grid, 1, 21);
            } else if (this.displayMode == 3) {
                configureGrid(grid, 1, 31);
            } else {
                configureGrid(grid, 3, 91);
            }
            // The adapter needs the new mode and a full rebind so that existing rows are redrawn
            // in the new layout. With a non-grid layout manager, none of this runs.
            adapter.displayMode = this.displayMode;
            adapter.notifyDataSetChanged();
        }
    }

    public final void updateFilterTabs() {
        // Returns early when there is no context. The tab whose type equals filterType gets the
        // selected background and color, and every other tab gets the unselected pair.
        Context c = getContext();
        if (c == null) return;

        Drawable selectedBg = c.getDrawable(R.drawable.shape_downloaded_filter_selected_bg);
        Drawable unselectedBg = c.getDrawable(R.drawable.shape_downloaded_filter_bg);
        
        int selectedColor = c.getColor(R.color.primary_bg_color_for_table);
        int unselectedColor = c.getColor(R.color.text_common_color_third);

        allFilterText.setBackground(filterType == FilterType.All ? selectedBg : unselectedBg);
        allFilterText.setTextColor(filterType == FilterType.All ? selectedColor : unselectedColor);

        videoFilterText.setBackground(filterType == FilterType.Video ? selectedBg : unselectedBg);
        videoFilterText.setTextColor(filterType == FilterType.Video ? selectedColor : unselectedColor);

        pictureFilterText.setBackground(filterType == FilterType.Image ? selectedBg : unselectedBg);
        pictureFilterText.setTextColor(filterType == FilterType.Image ? selectedColor : unselectedColor);

        unreadFilterText.setBackground(filterType == FilterType.Unread ? selectedBg : unselectedBg);
        unreadFilterText.setTextColor(filterType == FilterType.Unread ? selectedColor : unselectedColor);
    }

    @Override
    public final void onDisplayModeSelected(int selectedClass) {
        // The incoming value is converted before it is stored for the current filter and logged.
        // displayMode below keeps the unconverted selectedClass, and applyGridLayout uses that.
        int newDisplayMode = androidx.datastore.preferences.protobuf.v_2.a(selectedClass);
        switch (this.filterType) {
            case Image:
                displaySettings.imageMode = newDisplayMode;
                break;
            case Video:
                displaySettings.videoMode = newDisplayMode;
                break;
            case All:
                displaySettings.allMode = newDisplayMode;
                break;
            case Unread:
                displaySettings.unreadMode = newDisplayMode;
                break;
            default:
                break;
        }
        DetectUrlTracker.getInstance();
        switch (this.filterType) {
            case Image:
                // The event name depends on the filter; for example, a Video filter sends
                // "video_display_mode_chose" with mode_chosen set to the converted value.
                AnalyticsTracker.getInstance().trackEvent("image_display_mode_chose", new HashMap<>(java.util.Collections.singletonMap("mode_chosen", newDisplayMode)));
                break;
            case Video:
                AnalyticsTracker.getInstance().trackEvent("video_display_mode_chose", new HashMap<>(java.util.Collections.singletonMap("mode_chosen", newDisplayMode)));
                break;
            case All:
                AnalyticsTracker.getInstance().trackEvent("all_display_mode_chose", new HashMap<>(java.util.Collections.singletonMap("mode_chosen", newDisplayMode)));
                break;
            case Unread:
                AnalyticsTracker.getInstance().trackEvent("unread_display_mode_chose", new HashMap<>(java.util.Collections.singletonMap("mode_chosen", newDisplayMode)));
                break;
            default:
                break;
        }

        // The whole settings object is serialized and saved under "display_mode", so the modes for
        // the other filters are written back unchanged.
        ConfigPrefs.prefs.setString(this.requireContext(), "display_mode", this.displaySettings.serialize());
        displayModeIcon.setImageResource(androidx.datastore.preferences.protobuf.v_2.a(selectedClass) != 0 ? (androidx.datastore.preferences.protobuf.v_2.a(selectedClass) != 1 ? (androidx.datastore.preferences.protobuf.v_2.a(selectedClass) != 2 ? R.drawable.ic_vector_icon_small_grid : R.drawable.ic_vector_icon_normal_list) : R.drawable.ic_vector_icon_large_grid) : R.drawable.ic_vector_icon_normal_grid);
        this.displayMode = selectedClass;
        applyGridLayout();
        int i = DefaultBrowserUtil.getItemThreshold(this.displayMode);
        // Recomputed because the threshold depends on the new mode, in the same way as in
        // showFolderEntry.
        this.hasMoreColumns = adapter.getItemCount() > i;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_download_select, container, false);
        // A clickable root consumes taps on empty space, so they do not fall through to views
        // behind this fragment.
        root.setClickable(true);
        return root;
    }

    @Override
    public final void onDestroy() {
        DownloadListAdapter2 adapter = this.adapter;
        if (adapter != null) {
            // Detaches the cursor from the adapter before the fragment goes away.
            adapter.swapCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Refreshes on every start, not only the first, so returning to the screen reloads the
        // list; the pending scroll-to-top flag is then cleared.
        presenterDelegate.getPresenter().onRefresh();
        this.scrollToTopPending = false;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout howToDownloadLayout = view.findViewById(R.id.rl_how_to_download);
        howToDownloadLayout.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.rv_downloaded);
        recyclerView.setHasFixedSize(true);

        // Setup display mode icon and recyclerView.
        displayModeIcon = view.findViewById(R.id.img_switch_display_mode);
        displayModeIcon.setOnClickListener(new lc_2(this, 2));
        // The adapter must exist before restoreDisplayMode, because applyGridLayout writes
        // displayMode and columnWidth into it. The icon above must also be found first, because
        // restoreDisplayMode sets its image.
        this.adapter = new DownloadListAdapter2(this.getContext(), this.displayMode);
        restoreDisplayMode();
        applyGridLayout();

        RecyclerScrollbar dec = new RecyclerScrollbar(recyclerView);
        Drawable drawable = this.requireContext().getDrawable(2131231012);
        dec.thumbDrawable = Objects.requireNonNull(drawable);
        // The scrollbar stays visible instead of hiding while idle.
        dec.autoHide = false;
        dec.listener = new LockCallbackAdapter(this);
        dec.attach();

        allFilterText = view.findViewById(R.id.tv_all);
        allFilterText.setText(this.getString(R.string.downloaded_filter_all, 0));
        videoFilterText = view.findViewById(R.id.tv_video);
        videoFilterText.setText(this.getString(R.string.downloaded_filter_video, 0));
        pictureFilterText = view.findViewById(R.id.tv_picture);
        pictureFilterText.setText(this.getString(R.string.downloaded_filter_picture, 0));
        unreadFilterText = view.findViewById(R.id.tv_unread);
        unreadFilterText.setText(this.getString(R.string.downloaded_filter_unread, 0));
        allFilterText.setOnClickListener(new SpinnerClickListener(this, 0));
        videoFilterText.setOnClickListener(new LockActionClickListener(this, 0));
        pictureFilterText.setOnClickListener(new ImageTypeClickListener(this));
        unreadFilterText.setOnClickListener(new com.bytedance.sdk.openadsdk.common.b_2(this, 1));

        adapter.listener = this.selectionListener;
        adapter.changeListener = new AdapterItemCallback(this);

        emptyView = view.findViewById(R.id.empty_view);
        addButton = view.findViewById(R.id.btn_add);
        addButton.setOnClickListener(new com.bytedance.sdk.openadsdk.common.d_2(this, 2));
        recyclerView.setAdapter(adapter);
        // The item touch listener follows the finger once canEdit has started a selection.
        touchListener = new FastScroller(new DragSelectCallback(this));
        recyclerView.addOnItemTouchListener(touchListener);
        // The edit-mode bar is built after the adapter, because showFolderEntry and
        // refreshSelectionState update its counts from the adapter.
        editModeBar = new TitleBarHelper(this.requireContext(), view.findViewById(R.id.edit_mode_title_bar));
        editModeBar.callback = new ListChangeCallback(this);
        AppUtils.setViewDepthOrder(15, view.findViewById(com.ironsource.adqualitysdk.sdk.R.id.root_view));
    }
}
