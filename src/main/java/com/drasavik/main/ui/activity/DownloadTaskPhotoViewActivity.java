/*
 * Full-screen image viewer that pages through downloaded image tasks with a ViewPager2 and opens
 * at the task whose id arrives in the intent. PhotoAdapter holds a database cursor picked by the
 * album id and binds each row's local file into a PhotoView through Glide. The activity closes
 * that cursor in onDestroy. Taps toggle the title and bottom bars through showBars and hideBars,
 * which share the toolbarVisible flag. The TaskView callbacks reload the cursor after changes,
 * drive the sync and transfer progress dialogs found by fragment tag, and open the rename,
 * album-selection and bottom-menu dialogs. Leaving always passes through an exit interstitial
 * before the real finish.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import app.norritro.ui.MultiActionClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import com.github.chrisbanes.photoview.PhotoView;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

import app.ui.callback2.BatchTaskListener;
import app.ui.callback2.TaskView;

import app.download.ui.ImagePreviewCallback;
import app.download.ui.ViewActionListener;
import app.download.ui.MultiActionClickListener42;
import app.download.ui.MoreBatchBottomMenuFragment;
import app.download.ui.NavigationClickListener;

import app.ui.dialog.ChangeAlbumProgressDialog;
import app.ui.dialog.RenameDialog2;
import app.ui.dialog.SelectAlbumDialogFragment;
import app.ui.dialog.TransferProgressDialogFragment;

import io.bidmachine.b0_2;
import io.bidmachine.l0_2;

import app.log.Logger2;
import app.download.database.DownloadTaskCursor;
import app.download.database.DownloadTaskDao;
import app.download3.DownloadManager2;
import app.util.AppUtils;
import app.util.DimenUtils;
import app.support.ConfigPrefs;
import app.ui.listeners2.ChangeAlbumResultListener;
import ads.interstitial.InterstitialAdController;
import notification.DownloadNotifier;
import model.FileType;
import app.util.FileUtils;

import java.util.ArrayList;

import listeners.AdLifecycleListener;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The annotation binds the activity to DownloadTaskPhotoViewPresenter, and the TaskView overrides
 * below are the methods through which the pager and the dialogs get updated.
 */
@mvp.RequiresPresenter(DownloadTaskPhotoViewPresenter.class)
public class DownloadTaskPhotoViewActivity extends VDBaseActivity<BatchTaskListener> implements TaskView {
    public static final Logger2 LOG = new Logger2("PhotoViewActivity");
    public PhotoAdapter photoAdapter;
    public TitleBar titleBar;
    public ViewPager2 viewPager;
    public View backgroundView;
    public LinearLayout bottomTab;
    public View titleLayout;

    /**
     * Selects the query in PhotoAdapter.loadCursor: a positive value is a real album, and -1
     * through -4 pick fixed lists. -1 is also the default when the extra is missing.
     * onTaskSelected overwrites this field, but the adapter keeps the value it was built with.
     */
    public long albumId;
    /**
     * Zero-based page of the task to open, found by scanning the cursor in onCreate. showTaskEmpty
     * later reuses it as the one-based number shown in the title.
     */
    public int currentIndex;
    /**
     * True while the bars are shown. onConfigurationChanged re-applies showBars only when it is
     * set, so hidden bars stay hidden after a rotation.
     */
    public boolean toolbarVisible = true;

    /**
     * Forwarded unchanged to SelectAlbumDialogFragment.newInstance in onTasksChosen.
     */
    public boolean isLocked;

    @Override
    public final void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When screenshots are not allowed, FLAG_SECURE keeps this window out of screenshots and
        // screen recordings.
        if (!ConfigPrefs.isScreenshotAllowed(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        AppUtils.resetNavigationBar(getWindow(), false);
        AppUtils.setLightStatusBar(getWindow(), false);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // A missing or non-positive task id leaves nothing to open, so the activity finishes
        // before any layout is inflated. That finish() still goes through the exit ad flow.
        long taskId = intent.getLongExtra("task_id", -1L);
        if (taskId <= 0) {
            finish();
            return;
        }

        albumId = intent.getLongExtra("album_id", -1L);
        isLocked = intent.getBooleanExtra("is_locked", false);

        setContentView(R.layout.activity_photo_view);

        backgroundView = findViewById(R.id.v_background);
        backgroundView.setOnClickListener(new PhotoBarsToggleClickListener(this, 3));

        bottomTab = findViewById(R.id.ll_bottom_tab);
        titleLayout = findViewById(R.id.rl_title);
        titleBar = findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.titleBackgroundColor = getColor(R.color.transparent);
        titleBar.titleTextColor = getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
        titleBar.iconTintColor = getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new NavigationClickListener(this, 4));
        titleBar.elevation = 0.0F;
        configure.apply();

        // The bottom tab starts visible only in portrait. showBars, called at the end of onCreate,
        // then sets it visible in either orientation.
        final int screenOrientation = AppUtils.getScreenOrientation(this);
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            bottomTab.setVisibility(View.VISIBLE);
        } else {
            bottomTab.setVisibility(View.GONE);
        }

        viewPager = findViewById(R.id.viewPager);
        // A 20 dp margin between pages keeps neighbouring photos apart while swiping.
        viewPager.setPageTransformer(new MarginPageTransformer(DimenUtils.dpToPx(20.0F)));
        // The constructor runs loadCursor at once, so the cursor exists before getItemCount is
        // used on the next lines.
        photoAdapter = new PhotoAdapter(this, albumId);

        photoAdapter.itemClickListener = new PhotoItemClickListener(this);

        titleBar.setTitleText(currentIndex + "/" + photoAdapter.getItemCount());
        viewPager.registerOnPageChangeCallback(new PhotoPageChangeListener(this));
        viewPager.setAdapter(photoAdapter);

        // Linear scan of every row to find the page of the opening task. If several rows match,
        // the last one wins. If no row matches, currentIndex stays 0 and the pager opens on the
        // first photo. For example, with the task in row 4 of 10, currentIndex becomes 4.
        if (photoAdapter != null) {
            final int count = photoAdapter.getItemCount();
            for (int i = 0; i < count; i++) {
                // Moving the shared cursor here does no harm, because onBindViewHolder repositions
                // it before each bind.
                photoAdapter.cursor.moveToPosition(i);
                if (photoAdapter.cursor.getTaskId() == taskId) {
                    currentIndex = i;
                }
            }
        }

        FrameLayout shareLayout = findViewById(R.id.fl_share);
        FrameLayout deleteLayout = findViewById(R.id.fl_delete);
        FrameLayout syncToAlbumLayout = findViewById(R.id.fl_sync_to_album);
        FrameLayout moreLayout = findViewById(R.id.fl_more);

        shareLayout.setOnClickListener(new PhotoShareClickListener(this, 3));
        deleteLayout.setOnClickListener(new MultiActionClickListener(this, 5));
        syncToAlbumLayout.setOnClickListener(new app.ui.dialog.MultiActionClickListener(this, 2));
        moreLayout.setOnClickListener(new MultiActionClickListener42(this, 2));

        // Jumps to the found page without animation. This runs after the adapter is attached, so
        // the index refers to a real page.
        viewPager.setCurrentItem(currentIndex, false);
        showBars();
    }

    @Override
    public final void onDestroy() {
        // Only the latest cursor can still be open here, because loadCursor closes the previous
        // one on each reload.
        if (photoAdapter != null && photoAdapter.cursor != null) {
            photoAdapter.cursor.close();
        }

        super.onDestroy();
    }

    @Override
    public final void onPostCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        AppUtils.setViewDepthOrder(13, findViewById(R.id.ll_bottom_tab));
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A configuration change such as a rotation re-applies the shown state, system bar
        // defaults included, but only when the bars were visible.
        if (toolbarVisible) {
            showBars();
        }
    }

    /**
     * Running fades and slides are cancelled first, so a half-finished hideBars animation cannot
     * end after this one. The title and bottom tab return to translationY 0 and full alpha over
     * 200 ms while the background fades to 0.95.
     */
    public final void showBars() {
        AppUtils.setWindowSystemBarDefaults(this);
        titleLayout.animate().cancel();
        bottomTab.animate().cancel();
        backgroundView.animate().cancel();

        backgroundView.animate().alpha(0.95f).setDuration(200);
        titleLayout.animate().translationY(0).alpha(1f).setDuration(200);
        bottomTab.animate().translationY(0).alpha(1f).setDuration(200);

        titleLayout.setVisibility(View.VISIBLE);
        bottomTab.setVisibility(View.VISIBLE);

        toolbarVisible = true;
    }

    /**
     * Switches the window to immersive mode. The bars are slid out and faded only when the
     * orientation is not landscape; the background fades to 0 in every case, and both bars end up
     * GONE.
     */
    public final void hideBars() {
        AppUtils.setupImmersiveWindow(this);
        titleLayout.animate().cancel();
        titleLayout.setPadding(0, 0, 0, 0);
        bottomTab.animate().cancel();
        backgroundView.animate().cancel();

        final int screenOrientation = AppUtils.getScreenOrientation(this);
        if (screenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            // translationYBy is relative, so each hide adds to the current offset, while showBars
            // resets it with an absolute translationY(0). For example, a 56 px title bar ends at
            // -56 after one hide.
            titleLayout.animate().translationYBy(-(float) titleBar.getHeight()).alpha(0f).setDuration(200);
            bottomTab.animate().translationYBy((float) bottomTab.getHeight()).alpha(0f).setDuration(200);
        }
        backgroundView.animate().alpha(0f).setDuration(200);

        titleLayout.setVisibility(View.GONE);
        bottomTab.setVisibility(View.GONE);

        toolbarVisible = false;
    }

    /**
     * Every finish() call in this class goes through the I_FileViewExit placement, including the
     * early exits in onCreate and the empty-list case in showTaskEmpty.
     */
    @Override
    public final void finish() {
        // The activity is finished only after the exit ad flow calls back
        InterstitialAdController.getInstance().doShowAd(this, "I_FileViewExit", new InterstitialAdController.AdShowCallback() {
            @Override
            public final void onAdShowing() {
                // The isFinishing check stops a second real finish when the callback arrives after
                // the activity is already finishing. super.finish() skips this override, so the ad
                // flow is not entered again.
                if (DownloadTaskPhotoViewActivity.this.isFinishing()) {
                    return;
                }

                DownloadTaskPhotoViewActivity.super.finish();
            }
        });
    }

    /**
     * The rename dialog is looked up by tag, so the dismiss step does nothing when none is
     * showing. The name_exist toast is shown either way.
     */
    @Override
    public final void hideTaskLoading() {
        dismissRenameDialog();

        Toast.makeText(this, R.string.name_exist, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void showTaskProgress(int successCount, int failedCount, int completedCount, long totalCount) {
        // isUiSuspended is inherited. While it is set, the callback is dropped, and neither the
        // list nor the dialog is refreshed.
        if (isUiSuspended) {
            return;
        }

        // loadCursor replaces the whole cursor, so the entire data set is notified rather than
        // single positions.
        photoAdapter.loadCursor();
        photoAdapter.notifyDataSetChanged();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");
        if (!(fragment instanceof TransferProgressDialogFragment)) {
            return;
        }
        TransferProgressDialogFragment progressFragment = (TransferProgressDialogFragment) fragment;

        // While successCount + failedCount is below totalCount, the dialog is dismissed; a result
        // is shown only once every item is counted. For example, 3 succeeded and 1 failed out of 5
        // dismisses it, while 4 and 1 out of 5 shows the failed result for 1.
        if (successCount + failedCount < totalCount) {
            progressFragment.dismissAllowingStateLoss();
            return;
        }

        if (failedCount > 0) {
            progressFragment.showFailedResult(failedCount);
        } else {
            progressFragment.showSuccessResult(completedCount, totalCount);
        }
    }

    @Override
    public final void showTaskLoading() {
        // Builds a non-cancelable, indeterminate dialog. setTaskRange later finds it by the
        // SyncToSystemAlbumProgressDialogFragment tag and turns it into a cancelable result view,
        // so the two tags must match.
        VDProgressDialogFragment.ProgressParam param = new VDProgressDialogFragment.ProgressParam();
        param.title = getString(R.string.sync_files);
        param.cancelable = false;
        param.indeterminate = true;
        final VDProgressDialogFragment vdProgressDialogFragment = VDProgressDialogFragment.newInstance(param, "N_DialogExport");
        vdProgressDialogFragment.show(getSupportFragmentManager(), "SyncToSystemAlbumProgressDialogFragment");
        getSupportFragmentManager().setFragmentResultListener("vd_progress_dialog_on_dismiss", this, new b0_2(this, 3));
    }

    @Override
    public final void setTaskRange(int successCount, int failedCount) {
        // Does nothing once the sync dialog is gone, for example after it has been dismissed.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
        if (!(fragment instanceof VDProgressDialogFragment)) {
            return;
        }
        VDProgressDialogFragment progressFragment = (VDProgressDialogFragment) fragment;

        String resultTitle;
        // Any failure selects the failed plural, keyed by failedCount; otherwise the success
        // plural is keyed by successCount. For example, 5 and 0 gives the success text for 5, and
        // 4 and 1 gives the failed text for 1.
        if (failedCount > 0) {
            resultTitle = getResources().getQuantityString(R.plurals.sync_failed_with_failed_file_count, failedCount, failedCount);
        } else {
            resultTitle = getResources().getQuantityString(R.plurals.sync_succeed, successCount, successCount);
        }

        progressFragment.progressLayout.setVisibility(View.GONE);
        progressFragment.resultLayout.setVisibility(View.VISIBLE);
        // The same success image is set in both cases; only the title text differs.
        progressFragment.resultImage.setImageResource(R.drawable.ic_vector_sync_succeed);
        VDProgressDialogFragment.setTextOrHide(progressFragment.resultTitleText, resultTitle);
        VDProgressDialogFragment.setTextOrHide(progressFragment.resultCommentText, null);
        // The dialog becomes cancelable only once a result is shown.
        progressFragment.setCancelable(true);
    }

    /**
     * findFragmentByTag returns null when nothing is attached under the RenameFileDialogFragment
     * tag, and the null check covers that case.
     */
    public final void dismissRenameDialog() {
        final RenameDialog2 renameDialog =
                (RenameDialog2) getSupportFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        if (renameDialog != null) {
            renameDialog.dismissSafely(this);
        }
    }

    @Override
    public final void onTaskSelected(long albumId) {
        if (isFinishing()) {
            return;
        }

        // Only the field changes; the adapter keeps the album id it was built with. If the
        // change-album dialog is present, it is marked not ready and switched to its completed
        // view when its timeUp flag is already set.
        this.albumId = albumId;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ChangeAlbumDialogFragment");
        if (fragment instanceof ChangeAlbumProgressDialog) {
            ChangeAlbumProgressDialog progressDialog = (ChangeAlbumProgressDialog) fragment;
            progressDialog.ready = false;
            if (progressDialog.timeUp) {
                progressDialog.showCompleted();
            }
        }
    }

    @Override
    public final void onTasksChosen(long[] taskIds, ArrayList albums, int selectAlbumCount) {
        if (isFinishing()) {
            return;
        }

        SelectAlbumDialogFragment fragment = SelectAlbumDialogFragment.newInstance(albums, null, 0L, this.isLocked);
        // The result listener is registered before the picker is shown, and it holds taskIds so it
        // knows which tasks the chosen album applies to.
        getSupportFragmentManager().setFragmentResultListener("select_album_dialog_fragment", this, new ChangeAlbumResultListener(this, taskIds));
        showDialog(fragment, "SelectAlbumDialogFragment");
    }

    @Override
    public final void showTask(DownloadTaskData data) {
        if (isFinishing()) {
            return;
        }

        // Copies the task's videoName to the clipboard as plain text under the label "label", then
        // confirms with a toast.
        ClipData clip = ClipData.newPlainText("label", data.videoName);
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, R.string.copy_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onTaskCancelled(long totalSize) {
        LOG.debug("onTransferStart");
        if (isUiSuspended) {
            return;
        }

        // Opens the transfer dialog sized by totalSize. updateTaskBytes and showTaskProgress look
        // it up by the TransferFilesProgressDialogFragment tag.
        TransferProgressDialogFragment.showTransferProgress(this, totalSize);
    }

    @Override
    public final void updateTaskBytes(long startTime, long includedSize, long transferredSize, long totalSize) {
        if (isUiSuspended) {
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");
        if (fragment instanceof TransferProgressDialogFragment) {
            ((TransferProgressDialogFragment) fragment).updateProgress(startTime, includedSize, transferredSize, totalSize);
        } else {
            // Without the dialog, progress goes to the notification instead. The totalSize check
            // prevents a division by zero, and the product is computed in long before the int
            // cast. For example, 250 of 1000 bytes gives 25.
            if (totalSize > 0) {
                DownloadNotifier.updateProgress(this, (int) (transferredSize * 100 / totalSize), "");
            }
        }
    }

    @Override
    public final void updateTask(DownloadTaskData data) {
        // Opens the batch bottom menu for the given task.
        MoreBatchBottomMenuFragment fragment = new MoreBatchBottomMenuFragment(data);
        fragment.showActivity(this, "MoreBatchBottomMenuFragment");
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final int getBarMode() {
        return 0;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void showTaskEmpty() {
        photoAdapter.loadCursor();
        photoAdapter.notifyDataSetChanged();

        final int itemCount = photoAdapter.getItemCount();
        if (itemCount <= 0) {
            finish();
        } else {
            currentIndex = viewPager.getCurrentItem();
            currentIndex++;
            titleBar.setTitleText(currentIndex + "/" + itemCount);
        }
    }

    /**
     * One pager page per cursor row. The same cursor is also read by the activity's task-id scan
     * and closed by the activity in onDestroy.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        public final DownloadTaskPhotoViewActivity activity;
        public final long albumId;
        public DownloadTaskCursor cursor;
        /**
         * Assigned by the activity after construction.
         */
        public PhotoItemClickListener itemClickListener;

        public PhotoAdapter(DownloadTaskPhotoViewActivity act, long albumId) {
            this.activity = act;
            this.albumId = albumId;

            loadCursor();
        }

        @Override
        public final int getItemCount() {
            // The count of the current cursor, which changes whenever loadCursor replaces it.
            return cursor.getCount();
        }

        @Override
        public final void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
            // The cursor is positioned before reading, because earlier binds or the activity's
            // scan may have left it anywhere.
            cursor.moveToPosition(position);
            final String localPath = cursor.getLocalPath();
            // Only a file that still exists is loaded. Otherwise the page shows the
            // deleted-file notice instead of an image.
            if (localPath != null && FileUtils.exists(localPath)) {
                // HIGH priority favours this request over lower-priority Glide loads.
                // PhotoLoadListener receives both the adapter and the holder.
                Glide.with(activity).load(localPath).priority(Priority.HIGH)
                        .listener(new PhotoLoadListener(this, holder))
                        .into(holder.photoView);
                // A reused holder can still show the notice from an earlier row, so it is hidden
                // explicitly here.
                holder.deleteDescView.setVisibility(View.GONE);
            } else {
                holder.deleteDescView.setVisibility(View.VISIBLE);
            }
        }

        @NonNull
        @Override
        public final PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view is inflated without a parent, so layout params are set by hand. ViewPager2
            // requires pages that fill it with MATCH_PARENT.
            View view = View.inflate(activity, R.layout.item_photo_view, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new PhotoViewHolder(view);
        }

        /**
         * Closes the old cursor before replacing it. -1 and any positive id query by album, -2
         * queries all images, and -3 and -4 query the task table by state, file type and lock.
         */
        public final void loadCursor() {
            if (cursor != null) {
                cursor.close();
            }

            FileType fileType = FileType.Image;
            if (albumId == -1L) {
                cursor = DownloadManager2.getInstance().queryByAlbum(fileType, albumId);
            } else if (albumId == -2L) {
                cursor = DownloadManager2.getInstance().queryAll(fileType);
            } else if (albumId == -3L) {
                DownloadManager2 manager = DownloadManager2.getInstance();
                DownloadTaskDao.DownloadTaskQuery query = new DownloadTaskDao.DownloadTaskQuery();
                query.states = new int[]{13};
                // -3 and -4 filter on the same status and unlocked tasks. Only -3 also requires
                // opened tasks.
                query.opened = 1;
                query.locked = 0;
                query.fileType = fileType;
                cursor = manager.taskDao.query(query);
            } else if (albumId == -4L) {
                DownloadManager2 manager = DownloadManager2.getInstance();
                DownloadTaskDao.DownloadTaskQuery query = new DownloadTaskDao.DownloadTaskQuery();
                query.states = new int[]{13};
                query.fileType = fileType;
                query.locked = 0;
                cursor = manager.taskDao.query(query);
            } else if (albumId > 0) {
                cursor = DownloadManager2.getInstance().queryByAlbum(fileType, albumId);
            }
        }

        /**
         * Each holder attaches its tap, outside-tap, scale and fling listeners once, when it is
         * created, and passes itself to them.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder {
            public final PhotoView photoView;
            public final View deleteDescView;

            /**
             * Gives those listeners a path to the adapter, and through its activity field to the
             * activity.
             */
            public final PhotoAdapter adapter = PhotoAdapter.this;

            public PhotoViewHolder(@NonNull View itemView) {
                super(itemView);
                photoView = itemView.findViewById(R.id.photo_view);
                deleteDescView = itemView.findViewById(R.id.tv_photo_delete_desc);
                photoView.setOnPhotoTapListener(new AdLifecycleListener(this));
                photoView.setOnOutsidePhotoTapListener(new l0_2(this, 4));
                photoView.setOnScaleChangeListener(new ImagePreviewCallback(this));
                photoView.setOnSingleFlingListener(new ViewActionListener(this, 5));
            }
        }
    }
}
