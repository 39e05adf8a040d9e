/*
 * Shows the downloaded albums in a grid or list whose layout follows a stored display mode, and
 * drives the progress dialogs of album sync and album delete runs that the presenter reports.
 * onViewCreated reads the is_locked argument, loads the mode config from preferences as JSON and
 * picks the locked or normal mode. It then builds the layout manager, adapter, empty views and
 * fast scroller. Reloads go through refreshAlbums to the presenter, and new album lists arrive in
 * showAlbumsWithCover, which diffs them against the current list; sync and delete progress reach
 * their dialogs by child fragment tag, so each update is dropped when its dialog is gone.
 */
package app.download.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;
import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;
import com.drasavik.main.ui.presenter.DownloadedFolderListPresenter;

import java.util.ArrayList;
import java.util.Objects;

import app.adapters.DisplayModeMapper;
import app.browser.DefaultBrowserUtil;
import app.callbacks.FastScrollerShowCallback;
import app.norritro.ui.AlbumListAdapter2;
import app.ui.contract.DisplayModeListener;
import app.log.Logger2;
import app.model.AlbumDisplayConfig;
import mvp.RequiresPresenter;
import app.mvp.AlbumPresenterHolder;
import scroll.RecyclerScrollbar;
import app.support.ConfigPrefs;
import app.support.PinLockHelper;
import app.support.ThumbnailHelper;
import app.ui.callback2.AlbumListener;
import app.ui.callback2.AlbumListView;
import app.ui.dialog.BottomTipsDialogFragment;
import app.ui.dialog.CreateAlbumDialogFragment;
import ui.dialog.BaseDialogFragment;
import app.util.AppUtils;
import app.util.StringUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(DownloadedFolderListPresenter.class)
public class DownloadedAlbumListFragment extends AlbumPresenterHolder<AlbumListener>  implements AlbumListView, DisplayModeListener, CreateAlbumDialogFragment.CreateAlbumListener {

    public static final Logger2 LOG = Logger2.forClass(DownloadedAlbumListFragment.class);
    /**
     * Created in onViewCreated; methods that use it without a null check, such as
     * updateFastScrollerVisibility, must not run before the view is created.
     */
    public AlbumListAdapter2 adapter;
    public ThinkRecyclerView recyclerView;
    /**
     * Mode read by updateGridLayout: 1, 2 and 3 pick their own branches, and any other value gets
     * the default grid.
     */
    public int displayMode;
    /**
     * Holds the normal and locked modes persisted as JSON under "album_display_mode"; loaded only
     * while null, so a recreated view reuses the values of this fragment instance.
     */
    public AlbumDisplayConfig albumDisplayConfig;

    public FrameLayout emptyView;
    public  RelativeLayout pinPromptLayout;
    /**
     * True when the adapter has more items than the threshold of the current mode; recomputed
     * after each album update and each mode change.
     */
    public boolean showFastScroller;
    /**
     * Set from the "is_locked" argument; it chooses the config field, which empty view is hidden
     * and whether the PIN prompt is handled.
     */
    public boolean locked=false;
    public ActivityResultLauncher<Intent> firstLauncher, secondLauncher, thirdLauncher;

    @Override
    public void onDisplayModeSelected(int displayOfMedia) {

        // The locked list stores its mode in lockedMode and the normal list in normalMode. Both lists
        // therefore share one preference entry but keep separate choices.
        int applyChangeToConfigVal = androidx.datastore.preferences.protobuf.v_2.a(displayOfMedia);
        if(this.locked){
            this.albumDisplayConfig.lockedMode = applyChangeToConfigVal;}else {
            this.albumDisplayConfig.normalMode = applyChangeToConfigVal;}

        Context context=this.requireContext();
        AlbumDisplayConfig config=this.albumDisplayConfig;
        Gson gson = new Gson();
        String json = gson.toJson(config);
        ConfigPrefs.prefs.setString(context, "album_display_mode", json);
        // displayMode keeps the raw selected value, while the config keeps the converted one,
        // which onViewCreated maps back with DisplayModeMapper.fromValue.
        this.displayMode = displayOfMedia ;
        Fragment parent = this.getParentFragment();
        // The icon changes only when the parent is a DownloadedParentListFragment that has a
        // display-mode button.
        if (parent instanceof DownloadedParentListFragment){
            DownloadedParentListFragment downloadedParentListFragment=((DownloadedParentListFragment) parent);
            titlebar.TitleButtonInfo titleView = downloadedParentListFragment.popupDisplayModeItem;
            if (titleView != null) {
                titleView.icon = new titlebar.IconInfo(DefaultBrowserUtil.getDisplayModeIcon(displayOfMedia));
                downloadedParentListFragment.titleBar.updateButtons();
            }
        }
        // The grid is rebuilt first, and the fast scroller check then reads the item threshold for
        // the new mode.
        this.updateGridLayout();
        this.updateFastScrollerVisibility();
    }

    @Override
    public void showAlbumsWithCover(@Nullable ArrayList<AlbumWithCoverTask> albums) {
        AlbumListAdapter2 adapter = this.adapter;
        ArrayList currentAlbums = adapter.albums;
        // With both an old and a new list, DiffUtil computes per-item changes; the adapter's list
        // is replaced before dispatchUpdatesTo, so it reports the new items when notified. If
        // either list is null the adapter just refreshes fully, and a null list empties it.
        if (currentAlbums != null && albums != null) {
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new AlbumListAdapter2.AlbumDiffCallback(currentAlbums, albums));
            adapter.albums = albums;
            result.dispatchUpdatesTo(adapter);
        } else {
            adapter.albums = albums;
            adapter.notifyDataSetChanged();
        }
        // The empty view shows for a null or empty list and hides otherwise.
        emptyView.setVisibility( albums != null && albums.size() != 0 ? View.GONE:View.VISIBLE);
        updateFastScrollerVisibility();

    }

    /**
     * Every reload in this class, whether from onResume, album events or a finished delete, goes
     * through this presenter call.
     */
    public final void refreshAlbums() {

        this.presenterDelegate.getPresenter().onAlbumCleared();
    }


    @Override
    public void onAlbumCreated() {
        // Only a STARTED or RESUMED fragment reloads here; a stopped one misses this event but
        // reloads in onResume.
        if(this.getLifecycle().getCurrentState()== Lifecycle.State.STARTED || this.getLifecycle().getCurrentState()== Lifecycle.State.RESUMED){
            this.refreshAlbums();
        }
    }

    @Override
    public void onAlbumChanged() {
        // Unlike onAlbumCreated, this reloads in any lifecycle state.
        this.refreshAlbums();
    }

    public final void reloadIfVisible() {

        LOG.debug( "onActive");

        if (this.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED && this.getLifecycle().getCurrentState() != Lifecycle.State.STARTED) {
            LOG.debug( "Not resumed or started. Don't load Data");
        } else {
            this.refreshAlbums();
        }
    }
    public final void updateFastScrollerVisibility() {
            int itemCountLimit = DefaultBrowserUtil.getItemThreshold(this.displayMode);
            LOG.debug("refreshShouldShowFastScroller, itemCountLimit: " + itemCountLimit + ", mAdapter.getItemCount(): " + this.adapter.getItemCount());
            // The comparison is strict: a count equal to the threshold leaves the flag false.
            this.showFastScroller = this.adapter.getItemCount() > itemCountLimit;

    }

    /**
     * Sets the span count, installs a GridSpanSizeLookup3 bound to this fragment and the layout
     * manager, and gives the adapter its image padding.
     */
    public final void configureGrid(GridLayoutManager layoutManager,int spanCount,int imagePadding) {
        layoutManager.setSpanCount(spanCount);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup3(this, layoutManager));
        this.adapter.imagePadding = imagePadding;

    }

    public final void updateGridLayout() {
        // A one-span GridLayoutManager is created only when none is set, so later calls
        // reconfigure the same manager.
        if (this.recyclerView.getLayoutManager() == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(this.requireContext(), 1);
            this.recyclerView.setLayoutManager(layoutManager);
        }

        // Any other kind of layout manager skips the whole reconfiguration, including the
        // adapter's mode.
        if (this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager)this.recyclerView.getLayoutManager();
            if (this.displayMode == 1) {
                // The cast truncates the dp width before the integer division: a 411 dp screen
                // gives 411 / 200 = 2 spans and 650 dp gives 3; anything below 2 is raised to 2.
                int spanCount = (int) AppUtils.getScreenWidthDp(this.requireContext()) / 200;
                spanCount = spanCount >= 2 ? spanCount : 2;
                this.configureGrid(layoutManager, spanCount, 41);
            } else if (this.displayMode == 2) {
                // Modes 2 and 3 use a single column and differ only in the padding passed to the
                // adapter.
                this.configureGrid(layoutManager, 1, 21);
            } else if (this.displayMode == 3) {
                this.configureGrid(layoutManager, 1, 31);
            } else {
                // Default grid: 411 dp gives 411 / 120 = 3 spans and 800 dp gives 6, while a 300
                // dp screen's 2 is raised to the minimum of 3.
                int spanCount = (int) AppUtils.getScreenWidthDp(this.requireContext()) / 120;
                spanCount = spanCount >= 3 ? spanCount : 3;
                this.configureGrid(layoutManager, spanCount, 91);
            }

            AlbumListAdapter2 adapter = this.adapter;
            adapter.displayMode = this.displayMode;
            // A full refresh makes every row rebind for the new mode and padding.
            adapter.notifyDataSetChanged();

        }
    }

    public static class SyncToSystemAlbumTipDialogFragment extends BottomTipsDialogFragment {

        @Override
        public final void onPositiveClicked() {
            // Syncs only with a context, arguments and a DownloadedAlbumListFragment parent.
            // With arguments present the dialog closes even if the parent does not match; with
            // null arguments it stays open.
            if (this.getContext() != null) {
                Fragment parent = this.getParentFragment();
                Bundle args = this.getArguments();
                // getLong returns 0 when "album_id" is absent, and that 0 is passed on.
                if (args != null) {
                    if (parent instanceof DownloadedAlbumListFragment) {
                        ((DownloadedAlbumListFragment)parent).presenterDelegate.getPresenter().onAlbumSelected(args.getLong("album_id"));
                    }
                    this.dismiss();
                }
            }
        }
    }



    @Override
    public void setAlbumRange(int finish, int failed) {
        // The sync dialog is found by the tag that showAlbumLoading used; without it the result is
        // dropped.
        VDProgressDialogFragment fragment = (VDProgressDialogFragment) this.getChildFragmentManager().findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
        if (fragment != null) {
            String message;
            // Any failure wins: finish 5 and failed 2 show the failure text for 2 files, and only
            // failed 0 shows the success text with the finish count.
            if (failed > 0) {
                message = this.getResources().getQuantityString(R.plurals.sync_failed_with_failed_file_count, failed, failed);
            } else {
                message = this.getResources().getQuantityString(R.plurals.sync_succeed, finish, finish);
            }

            fragment.progressLayout.setVisibility(View.GONE);
            fragment.resultLayout.setVisibility(View.VISIBLE);
            fragment.resultImage.setImageResource(R.drawable.ic_vector_sync_succeed);
            VDProgressDialogFragment.setTextOrHide(fragment.resultTitleText, message);
            VDProgressDialogFragment.setTextOrHide(fragment.resultCommentText, null);

            // Made cancelable here because showAlbumLoading created it non-cancelable.
            fragment.setCancelable(true);
        }
    }

    @Override
    public void showAlbumLoading() {
        VDProgressDialogFragment.ProgressParam progressParam = new VDProgressDialogFragment.ProgressParam();
        progressParam.title = getString(R.string.sync_files);
        progressParam.cancelable = false;
        progressParam.indeterminate = true;

        // The tag "SyncToSystemAlbumProgressDialogFragment" is how setAlbumRange and
        // updateAlbumBytes find this dialog later.
        VDProgressDialogFragment.newInstance(progressParam, "N_DialogExport").show(getChildFragmentManager(), "SyncToSystemAlbumProgressDialogFragment");
        // clearAlbums registers another listener for the same result key, and a later registration
        // replaces the earlier one, so the listener of the latest operation gets the dismiss
        // result.
        getChildFragmentManager().setFragmentResultListener(
                    "vd_progress_dialog_on_dismiss",
                    this,
                    new app.download.ui.ExportResultListener(this));
    }

    @Override
    public void hideAlbumLoading() {
        Toast.makeText(requireContext(), getString( R.string.folder_name_exist), Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateAlbumBytes(int finish, int total, long downloadSize, long totalDownloadSize) {

        VDProgressDialogFragment.ProgressParam progressParam = new VDProgressDialogFragment.ProgressParam();
        progressParam.title = getString(R.string.sync_files);
        progressParam.cancelable = false;
        progressParam.indeterminate = true;
        // Integer percentage: finish 3 of total 8 gives 300 / 8 = 37; total 0 throws
        // ArithmeticException.
        progressParam.progress = finish * 100 / total;
        // The remaining count is total minus finish, 5 in that example, and it also picks the
        // plural form.
        progressParam.comment1 = requireContext().getResources().getQuantityString(R.plurals.file_remaining, total - finish, total - finish);
        progressParam.comment2 =  StringUtils.formatSize(1, downloadSize) + "/ " + StringUtils.formatSize(1, totalDownloadSize);

        // A fresh parameter set is built on each call and applied to the dialog found by tag;
        // updates that arrive after the dialog is gone are dropped.
        VDProgressDialogFragment fragment  = (VDProgressDialogFragment) this.getChildFragmentManager().findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
        if (fragment != null) {
        fragment.applyProgressParam(progressParam);
        }

    }

    @Override
    public void setAlbumProgress(int completeCount, int totalCount) {
        VDProgressDialogFragment.ProgressParam progressParam = new VDProgressDialogFragment.ProgressParam();

        progressParam.title  = getString(R.string.deleting);
        progressParam.cancelable = false;
        progressParam.indeterminate = true;

        // Deletion progress shows only the remaining count, such as 8 when 2 of 10 are done, with
        // no percentage.
        progressParam.comment1 = this.requireContext().getResources().getQuantityString(R.plurals.file_remaining, totalCount - completeCount, totalCount - completeCount);

        VDProgressDialogFragment fragment = (VDProgressDialogFragment)this.getChildFragmentManager().findFragmentByTag("DeleteDownloadedTaskProgressDialogFragment");
        if (fragment != null) {
            fragment.applyProgressParam(progressParam);
        }

    }

    @Override
    public void clearAlbums() {
        VDProgressDialogFragment.ProgressParam progressParam = new VDProgressDialogFragment.ProgressParam();

        progressParam.title  = getString(R.string.deleting);
        progressParam.cancelable = false;
        progressParam.indeterminate = true;

        // The tag "DeleteDownloadedTaskProgressDialogFragment" is how setAlbumProgress and
        // setAlbumCount find this dialog.
        VDProgressDialogFragment.newInstance(progressParam, "N_DialogDeleteTask").show(getChildFragmentManager(), "DeleteDownloadedTaskProgressDialogFragment");
        this.getChildFragmentManager().setFragmentResultListener("vd_progress_dialog_on_dismiss", this, new DeleteTaskResultListener(this));
    }

    @Override
    public void setAlbumCount(int number) {
        VDProgressDialogFragment fragment  = (VDProgressDialogFragment) this.getChildFragmentManager().findFragmentByTag("DeleteDownloadedTaskProgressDialogFragment");
        if (fragment != null) {
            String message = this.requireContext().getResources().getQuantityString(R.plurals.delete_success, number, number);
            fragment.progressLayout.setVisibility(View.GONE);
            fragment.resultLayout.setVisibility(View.VISIBLE);
            fragment.resultImage.setImageResource(R.drawable.ic_vector_sync_succeed);
            VDProgressDialogFragment.setTextOrHide(fragment.resultTitleText, message);
            VDProgressDialogFragment.setTextOrHide(fragment.resultCommentText, null);
            fragment.setCancelable(true);

            // The reload runs only when the delete dialog still exists to show the result.
            this.refreshAlbums();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_layout_downloaded_album_list, container, false);
    }


    @Override
    public void onDestroy() {
        // The adapter is null when no view was ever created; otherwise its list is cleared and the
        // adapter notified.
        AlbumListAdapter2 adapter = this.adapter;
        if (adapter != null) {
            adapter.albums = null;
            adapter.notifyDataSetChanged();
        }

        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume issues a new presenter request, which covers album creations that
        // onAlbumCreated skipped while stopped.
        this.refreshAlbums();

    }


    /**
     * album must be set before the dialog's view is created, because a null album fails with
     * NullPointerException at album.album. syncOptionMode 0 hides the sync row.
     */
    public static class AlbumMoreDialogFragment extends BaseDialogFragment {
        public AlbumWithCoverTask album;
        public int syncOptionMode;

        public AlbumMoreDialogFragment() {
        }


        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.fragment_dialog_downloaded_album_more, container);
            AlbumWithCoverTask album = this.album;
            Album thisAlbum = album.album;
            // An AlbumWithCoverTask without an Album dismisses the dialog but still returns the
            // inflated view.
            if (thisAlbum == null) {
                this.dismiss();

            } else {
                final ImageView imgThumbNail = view.findViewById(R.id.img_thumbnail);
                final TextView tvAlbumName =  view.findViewById(R.id.tv_title);

                View llDelete = (LinearLayout)view.findViewById(R.id.ll_delete);
                View llSyncToAlbum = (LinearLayout)view.findViewById(R.id.ll_sync_to_album);
                View llRenameFolder = (LinearLayout)view.findViewById(R.id.ll_rename);
                if (this.syncOptionMode == 0) {
                    llSyncToAlbum.setVisibility(View.GONE);
                }
                ThumbnailHelper.loadMediaThumbnail(this.getContext(), imgThumbNail , album.coverThumbnailLocalPath, album.coverThumbnailUrl, album.album.coverTaskId, album.coverMimeType, album.coverBeginTime, R.drawable.ic_vector_album_list_thumbnail);
                tvAlbumName.setText(thisAlbum.name);

                 // Each row listener gets this dialog and the Album it acts on.
                 llSyncToAlbum.setOnClickListener(new app.download.ui.SyncToAlbumClickListener(this, thisAlbum));
                 llRenameFolder.setOnClickListener(new app.download.ui.RenameFileClickListener(this, thisAlbum));
                 llDelete.setOnClickListener(new app.download.ui.DeleteAlbumClickListener(this, thisAlbum));
            }

            return view;

        }

        /**
         * The int argument is ignored; this behaves like the no-argument constructor.
         */
        public AlbumMoreDialogFragment(int i) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);

        // All three launchers are registered on each view creation, each with a result listener
        // bound to this fragment.
        this.firstLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentTitleClickListener(this));
        this.secondLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SubtitleSelectListener(this));
        this.thirdLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultVisibilityListener(this));

        final Bundle args = this.getArguments();
        if (args != null) {
            // Read first, because it decides below whether lockedMode or normalMode supplies the display
            // mode.
            this.locked = args.getBoolean("is_locked");
        }

        this.recyclerView= view.findViewById(R.id.rv_downloaded_album);
        // On first creation displayMode still holds the field default here; updateGridLayout below
        // sets adapter.displayMode after the config has been read.
        this.adapter  =  new AlbumListAdapter2(this.displayMode, this.requireContext());
        if(this.albumDisplayConfig==null){
            AlbumDisplayConfig config = new AlbumDisplayConfig();
            this.albumDisplayConfig = config;
            Context context = this.requireContext();
            Logger2 logger = ConfigPrefs.LOG;
            // Both the normal and the locked album list default to mode 3
            AlbumDisplayConfig defaultConfig = new AlbumDisplayConfig();
            defaultConfig.normalMode = 3;
            defaultConfig.lockedMode = 3;
            // A stored entry wins over the default JSON; the parsed object is separate, and only
            // its two mode fields are copied into config.
            String json = ConfigPrefs.prefs.getString(context, "album_display_mode", new Gson().toJson(defaultConfig));
            AlbumDisplayConfig savedConfig = new Gson().fromJson(json, AlbumDisplayConfig.class);
            config.normalMode = savedConfig.normalMode;
            config.lockedMode = savedConfig.lockedMode;

            // displayMode is derived only inside this block, so a recreated view keeps the mode
            // already in the field.
            if(this.locked){
                this.displayMode= DisplayModeMapper.fromValue(this.albumDisplayConfig.lockedMode);}
            else{
                this.displayMode= DisplayModeMapper.fromValue(this.albumDisplayConfig.normalMode);}

        }
        // The layout manager is configured before the adapter is attached.
        this.updateGridLayout();
        this.recyclerView.setAdapter(this.adapter);

        this.adapter.fragment =new ProviderHolder(this);

        this.emptyView = view.findViewById(R.id.empty_view);

        this.pinPromptLayout= view.findViewById(R.id.rl_set_pin);

        // The locked list hides rl_empty_view and shows the PIN prompt only when no PIN is set.
        // The normal list hides rl_vault_empty_view, wires the how-to-download row and leaves the
        // prompt's visibility as inflated.
        if(this.locked){
            RelativeLayout llVaultEmpty=view.findViewById(R.id.rl_empty_view);
            llVaultEmpty.setVisibility(View.GONE);
            this.pinPromptLayout.setOnClickListener(new PasscodeAbLoopClickListener(this, 0));
            PinLockHelper pinLockHelper= new PinLockHelper(requireContext());
            if(!pinLockHelper.hasPin()) {
                this.pinPromptLayout.setVisibility(View.VISIBLE);
            }else   {
                this.pinPromptLayout.setVisibility(View.GONE);
            }}else{
            RelativeLayout llEmptyView=view.findViewById(R.id.rl_vault_empty_view);
            llEmptyView.setVisibility(View.GONE);
            view.findViewById(R.id.rl_how_to_download).setOnClickListener(new HowToDownloadClickListener(this, 0));


        }

        final RecyclerScrollbar touchHelper = new RecyclerScrollbar(recyclerView);
        touchHelper.thumbDrawable = requireContext().getDrawable(2131231012);
        // Fails fast if the handle drawable did not load, before attach() uses it.
        Objects.requireNonNull(touchHelper.thumbDrawable);
        // The scroller is configured fully before attach() is called.
        touchHelper.autoHide = false;
        touchHelper.listener = new FastScrollerShowCallback(this);
        touchHelper.attach();
        Fragment parent = this.getParentFragment();
        // A DownloadedParentListFragment parent gets its more menu built for the current mode.
        if (parent instanceof DownloadedParentListFragment) {
            ((DownloadedParentListFragment) parent).showMoreMenu(this.displayMode);
        }
        // The Handler binds to the main looper here, so DelayedTaskRunnable runs after
        // onViewCreated returns.
        new Handler().post(new DelayedTaskRunnable(this,0));

    }
    }
