/*
 * Shows the device's local video folders in a RecyclerView whose layout follows a display mode,
 * and leaves loading and sorting to its presenter. onViewCreated reads the stored display and sort
 * settings, builds the adapter, lays out the grid and asks the presenter for the page. Results
 * come back through the ListView2 callback showItems, which switches between the loading, list and
 * empty views. Picking a display mode re-runs updateGridLayout, and picking a different sort type
 * asks the presenter again. The adapter is shared with FolderItemClickListener, which reads its
 * folders on click, and onDestroy detaches that listener.
 */
package app.download.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DisplayModeMapper;
import app.browser.DefaultBrowserUtil;
import app.norritro.ui.LocalVideoFolderAdapter;
import app.ui.contract.DisplayModeListener;
import app.log.Logger2;
import model.DisplayConfig;
import app.model.LocalVideoFolder;
import mvp.RequiresPresenter;
import app.mvp.AlbumPresenterHolder;
import app.support.ConfigPrefs;
import app.ui.callback2.ListView2;
import app.ui.callback2.PageSelectionListener;
import app.ui.dialog.SortDialog;
import app.util.AppUtils;
import app.util.DimenUtils;
import scroll.RecyclerScrollbar;
import com.drasavik.main.ui.presenter.AllLocalVideoFolderListPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(AllLocalVideoFolderListPresenter.class)
public class AllLocalVideoFolderListFragment extends AlbumPresenterHolder<PageSelectionListener> implements ListView2, DisplayModeListener, SortDialog.OnSortSelectedListener {
    /**
     * Also used by FolderItemClickListener for its log lines.
     */
    public static final Logger2 LOG = Logger2.forClass(AllLocalVideoFolderListFragment.class);
    public LocalVideoFolderAdapter adapter;
    public View emptyView;
    /**
     * Selects the layout branch in updateGridLayout: 1, 2 and 3 have their own branches and any
     * other value falls to the default grid. The initial 3 is replaced in onViewCreated from the
     * stored display config.
     */
    public int gridMode = 3;
    /**
     * Folder display mode read from ConfigPrefs when the view is created and refreshed on each
     * resume.
     */
    public int lastDisplayMode;
    public View loadingView;
    public RecyclerView recyclerView;
    public boolean showMoreButton;
    /**
     * Passed to the presenter's onPageSelected; read from the "sort_type_for_folder" preference,
     * with 0 when it is unset.
     */
    public int sortType = 0;

    /**
     * Sets the manager's span count, makes the span lookup give full-row width to view type -1,
     * and stores columnCount as the adapter's itemLayoutType. The adapter must already exist,
     * because both the lookup and the last line dereference it. For example, with spanCount 4 a
     * type -1 item takes 4 spans and every other item takes 1.
     */
    public final void configureGrid(final GridLayoutManager manager, int spanCount, int columnCount) {
        manager.setSpanCount(spanCount);
        // Items of view type -1 span the whole row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // Reads the span count at lookup time, so a later setSpanCount on the same manager
                // is picked up without a new lookup.
                return AllLocalVideoFolderListFragment.this.adapter.getItemViewType(position) == -1 ? manager.getSpanCount() : 1;
            }
        });
        this.adapter.itemLayoutType = columnCount;
    }

    /**
     * Applies gridMode to the list. It creates a grid manager if none is set, chooses span count,
     * side margins and item layout type, pushes the mode into the adapter and redraws, then
     * attaches a scrollbar.
     */
    public final void updateGridLayout() {
        // The manager is created only once; later calls reuse it and overwrite its span settings.
        if (this.recyclerView.getLayoutManager() == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 1);
            this.recyclerView.setLayoutManager(gridLayoutManager);
        }
        if (this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
            int i = this.gridMode;
            int spanCount;
            int p2;
            if (i == 1) {
                // The cast applies before the division, so the width is truncated first and then
                // integer-divided. For example, 411 dp gives 2 and 900 dp gives 4; anything below
                // 400 dp is raised to the minimum of 2.
                int screenWidthDp = (int) AppUtils.getScreenWidthDp(requireContext()) / 200;
                spanCount = screenWidthDp < 2 ? 2 : screenWidthDp;
                p2 = DimenUtils.dpToPx(8.0f);
                AppUtils.setViewMargins(this.recyclerView, p2, 0, p2, 0);
                configureGrid(layoutManager, spanCount, 41);
            } else if (i == 2) {
                p2 = DimenUtils.dpToPx(8.0f);
                AppUtils.setViewMargins(this.recyclerView, p2, 0, p2, 0);
                // Single-column list with 8 dp side margins.
                configureGrid(layoutManager, 1, 21);
            } else if (i == 3) {
                p2 = DimenUtils.dpToPx(0.0f);
                AppUtils.setViewMargins(this.recyclerView, p2, 0, p2, 0);
                // Single-column list with no side margin.
                configureGrid(layoutManager, 1, 31);
            } else {
                // Default grid with columns of about 120 dp. For example, 411 dp gives 3 and 800
                // dp gives 6; results under 3 are raised to 3.
                int screenWidthDp = (int) AppUtils.getScreenWidthDp(requireContext()) / 120;
                spanCount = screenWidthDp < 3 ? 3 : screenWidthDp;
                p2 = DimenUtils.dpToPx(14.0f);
                AppUtils.setViewMargins(this.recyclerView, p2, 0, p2, 0);
                configureGrid(layoutManager, spanCount, 91);
            }
            LocalVideoFolderAdapter adapterDownloaded = this.adapter;
            // i still holds gridMode here, so the adapter's displayMode always matches the branch
            // just taken.
            adapterDownloaded.displayMode = i;
            adapterDownloaded.notifyDataSetChanged();
            // Builds a scrollbar over the list, using the divider drawable as its thumb, with
            // auto-hide off and an ActivityResultHandler as its listener.
            RecyclerScrollbar dividerItemDecoration = new RecyclerScrollbar(this.recyclerView);
            Drawable drawableDivider = requireContext().getDrawable(R.drawable.divider_offer_wall);
            // Throws NullPointerException right away if getDrawable returns null, instead of
            // handing a null thumb to the scrollbar.
            Objects.requireNonNull(drawableDivider);
            dividerItemDecoration.thumbDrawable = drawableDivider;
            dividerItemDecoration.autoHide = false;
            dividerItemDecoration.listener = new ActivityResultHandler(this);
            dividerItemDecoration.attach();
        }
    }

    @Override // app.ui.callback2.ListView2
    public final void showItems(List<LocalVideoFolder> list) {
        View viewLoading = this.loadingView;
        if (viewLoading != null) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            viewLoading.setVisibility(8);
        }
        if (list.size() > 0) {
            LocalVideoFolderAdapter localVideoFolderAdapter = this.adapter;
            localVideoFolderAdapter.folders = list;
            localVideoFolderAdapter.notifyDataSetChanged();
            this.recyclerView.setVisibility(0);
            this.emptyView.setVisibility(8);
        } else {
            this.recyclerView.setVisibility(8);
            this.emptyView.setVisibility(0);
        }
        // showMoreButton is true only when the adapter holds more items than getItemThreshold
        // allows for this gridMode.
        int minDisplayCount = DefaultBrowserUtil.getItemThreshold(this.gridMode);
        boolean z = false;
        if (this.adapter.getItemCount() > minDisplayCount) {
            z = true;
        }
        this.showMoreButton = z;
        LOG.debug("showFiles: " + list.size());
    }

    @Override // app.ui.dialog.SortDialog.OnSortSelectedListener
    public final void onSortSelected(int i) {
        if (i != this.sortType) {
            this.sortType = i;
            presenterDelegate.getPresenter().onPageSelected(i);
        }
    }

    @Override // app.ui.contract.DisplayModeListener
    public final void onDisplayModeSelected(int i) {
        this.gridMode = i;
        updateGridLayout();
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_local_video_folder_tab, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        LocalVideoFolderAdapter localVideoFolderAdapter = this.adapter;
        if (localVideoFolderAdapter != null) {
            localVideoFolderAdapter.itemListener = null;
            localVideoFolderAdapter.destroyAds();
        }
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        int displayMode = ConfigPrefs.getFolderDisplayMode(requireContext());
        if (displayMode != this.lastDisplayMode) {
            this.lastDisplayMode = displayMode;
        }
        presenterDelegate.getPresenter().onPageSelected(this.sortType);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.emptyView = view.findViewById(R.id.empty_view);
        this.loadingView = view.findViewById(R.id.loading_view);
        DisplayConfig displayConfig = new DisplayConfig();
        displayConfig.parse(ConfigPrefs.getLocalVideosDisplayMode(requireContext()));
        // The folder display mode comes from the parsed local-videos display config, mapped
        // through DisplayModeMapper, and not from the separate getFolderDisplayMode preference
        // used for lastDisplayMode.
        this.gridMode = DisplayModeMapper.fromValue(displayConfig.folderMode);
        Context context = requireContext();
        this.sortType = ConfigPrefs.prefs.getInt(context, 0, "sort_type_for_folder");
        this.lastDisplayMode = ConfigPrefs.getFolderDisplayMode(requireContext());
        LocalVideoFolderAdapter adapterDownloaded = new LocalVideoFolderAdapter(requireContext(), this.gridMode);
        // An empty list keeps showItems and item clicks working on a non-null list before the
        // first result arrives.
        adapterDownloaded.folders = new ArrayList<>();
        this.adapter = adapterDownloaded;
        adapterDownloaded.itemListener = new FolderItemClickListener(this);
        this.recyclerView.setHasFixedSize(true);
        updateGridLayout();
        this.recyclerView.setAdapter(this.adapter);
        presenterDelegate.getPresenter().onPageSelected(this.sortType);
        View view2 = this.loadingView;
        // The loading view is shown until showItems hides it. The null checks cover layouts that
        // lack one of these views.
        if (view2 != null && this.emptyView != null && this.recyclerView != null) {
            view2.setVisibility(0);
            this.emptyView.setVisibility(8);
            this.recyclerView.setVisibility(8);
        }
    }
}
