/*
 * Plays the downloaded videos behind a download-task cursor and carries out what the presenter
 * asks for around them: export to the system album, sharing or transfer to storage, rename and
 * delete. The presenter calls the view methods here. Each one either updates a dialog fragment
 * found by tag or, when that dialog is absent, falls back to a progress notification. The tags
 * "TransferFilesProgressDialogFragment", "SyncToSystemAlbumProgressDialogFragment" and
 * "RenameFileDialogFragment" are what tie the calls together, so they must match the tags the
 * dialogs are shown under. Playback data comes from a CursorTaskSource handed to the video
 * fragment found under "VIDEO_FRAGMENT".
 */
package com.drasavik.main.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPlayPresenter;

import app.ui.callback2.ExportListener;
import app.ui.callback2.ShareActionView;

import app.sqlite.CursorHolder;

import app.download.database.DownloadTaskCursor;

import app.ui.dialog.RenameDialog2;
import app.ui.dialog.TransferProgressDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.log.Logger2;
import mvp.RequiresPresenter;

import notification.DownloadNotifier;

import model.PlaybackArgs;

import app.download.ActionCallbacks;
import app.download.ActivityCallback;
import app.download.ActivityClickListener;
import app.download.DialogResultCallback;
import app.download.DownloadTaskLoader;
import app.download.IndexedCallback;
import app.download.PlayerCallbacks;
import app.download.SwitchCallback;

import app.player.ui.FloatingWindowView;

import app.playlist.MediaList;

import app.prefs.KeyValueStore;

import app.norritro.ui.CursorTaskSource;

import app.support.ConfigPrefs;
import app.support.StoragePaths;

import app.util.StringUtils;


import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Binds DownloadTaskVideoPlayPresenter to this screen. The presenter is reached through
 * presenterDelegate in restoreFragmentState and onCastProgress.
 */
@RequiresPresenter(DownloadTaskVideoPlayPresenter.class)
public class DownloadTaskVideoPlayerActivity extends ThVideoViewActivity<ExportListener> implements ShareActionView {
    /**
     * Shared logger; onCreate uses it when no task id is supplied.
     */
    public static final Logger2 LOG = Logger2.forClass(DownloadTaskVideoPlayerActivity.class);

    /**
     * Create Playback Session
     */
    @Override
    public final void openShareTarget(DownloadTaskCursor cursor, Bundle videoViewMediaOptions, int indexMediaToPlayFirst) {
        CursorTaskSource videoPlaySession = new CursorTaskSource();
        CursorHolder previousCursor = videoPlaySession.cursor;
        if (previousCursor != null) previousCursor.close();

        videoPlaySession.cursor = cursor;
        // Playback starts only if the video fragment is already attached under this tag. If it is
        // not, the cursor stays in the new source and nothing is played.
        final ThVideoViewActivity.VideoFragment videoFragment = (ThVideoViewActivity.VideoFragment) this.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (videoFragment != null)
            videoFragment.setVideoAdapter(videoPlaySession, videoViewMediaOptions, indexMediaToPlayFirst);
    }

    @Override
    public final void showShareProgress(int shareSuccessCount, int shareFailedCount, int shareToStorageType, long totalShareCount) {
        // Progress callbacks can arrive after the activity is destroyed, so fragment transactions
        // and notifications are skipped then.
        if (this.isDestroyed()) {
            return;
        }

        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");
        if (fragment instanceof TransferProgressDialogFragment) {
            // Both counts are ints and are summed before being widened to long for the comparison.
            // Example: 3 succeeded and 1 failed out of 5 gives 4 < 5, so a success result for 3 is
            // shown. With a total of 4 and one failure, the failed result for 1 is shown instead.
            long count = shareSuccessCount + shareFailedCount;
            if (count < totalShareCount) {
                ((TransferProgressDialogFragment) fragment).showSuccessResult(shareToStorageType, shareSuccessCount);
            } else if (shareFailedCount > 0) {
                ((TransferProgressDialogFragment) fragment).showFailedResult(shareFailedCount);
            } else {
                ((TransferProgressDialogFragment) fragment).showSuccessResult(shareToStorageType, totalShareCount);
            }
        } else {
            // With no transfer dialog on screen, the result goes to a notification. The label is
            // the SD card string when the target directory lies outside "/storage/emulated/0";
            // otherwise, including when the directory is null, the label is that path itself.
            File storageFile = StoragePaths.getOrCreateDir(shareToStorageType, this);
            String storagePath;
            if (storageFile != null && !storageFile.getAbsolutePath().startsWith("/storage/emulated/0"))
                storagePath = this.getString(R.string.sd_card);
            else storagePath = "/storage/emulated/0";

            // The total is cast to int only to pick the plural form; the full long is also passed
            // as a format argument together with the storage label.
            String message = this.getResources().getQuantityString(R.plurals.transfer_succeed, (int) totalShareCount, totalShareCount, storagePath);
            // A value of 100 makes the notification show a finished transfer.
            DownloadNotifier.showProgress(this, 100, message);
        }
    }

    /**
     * The video on screen was deleted, so the player closes.
     */
    @Override
    public final void hideShareEmpty() {
        // Guarding on isDestroyed avoids calling finish on an activity that is already torn down.
        if (!this.isDestroyed()) {
            this.finish();
        }
    }

    @Override
    public final void onShareCancelled(long totalShareCount) {
        // Opens the transfer progress dialog sized to totalShareCount; later updateShareBytes and
        // showShareProgress calls find it by tag.
        LOG.debug("onTransferStart");
        if (this.isDestroyed()) {
            return;
        }
        TransferProgressDialogFragment.showTransferProgress(this, totalShareCount);
    }

    @Override
    public final void updateShareBytes(long finishedCount, long totalCount, long finishedBytes, long totalBytes) {
        if (this.isDestroyed()) {
            return;
        }

        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");
        if (fragment instanceof TransferProgressDialogFragment) {
            ((TransferProgressDialogFragment) fragment).updateProgress(finishedCount, totalCount, finishedBytes, totalBytes);
        } else {
            // Percentage of bytes done for the notification. Example: 250 of 1000 bytes gives
            // 100*250/1000 = 25. A totalBytes of 0 yields 0 rather than dividing by zero.
            int proportional = totalBytes > 0 ? (int) (100L * finishedBytes / totalBytes) : 0;
            DownloadNotifier.showProgress(this, proportional, "");
        }
    }

    @Override
    public final FloatingWindowView createControllerView(Context context) {
        // The floating controller view is a DownloadTaskLoader built on the given context.
        return new DownloadTaskLoader(context);
    }

    @Override
    public final void setShareRange(int shareSuccessCount, int shareFailedCount) {
        // Looks up the dialog that showShareLoading opened; if it has already gone, the result is
        // dropped.
        VDProgressDialogFragment fragment = (VDProgressDialogFragment) this.getSupportFragmentManager().findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
        if (fragment != null) {
            String resultComment;
            // The plural is chosen by the failure count whenever any file failed, otherwise by the
            // success count.
            if (shareFailedCount > 0)
                resultComment = this.getResources().getQuantityString(R.plurals.sync_failed_with_failed_file_count, shareFailedCount, shareFailedCount);
            else resultComment = this.getResources().getQuantityString(R.plurals.sync_succeed, shareSuccessCount, shareSuccessCount);

            // Switches the dialog from its progress panel to its result panel. The comment line is
            // hidden by passing null, and the dialog becomes cancelable so the user can close it.
            fragment.progressLayout.setVisibility(View.GONE);
            fragment.resultLayout.setVisibility(View.VISIBLE);
            fragment.resultImage.setImageResource(R.drawable.ic_vector_sync_succeed);
            VDProgressDialogFragment.setTextOrHide(fragment.resultTitleText, resultComment);
            VDProgressDialogFragment.setTextOrHide(fragment.resultCommentText, null);
            fragment.setCancelable(true);
        }
    }

    @Override
    public final void showShareLoading() {
        // Indeterminate and non-cancelable, so the user cannot dismiss the dialog while the sync
        // runs.
        VDProgressDialogFragment.ProgressParam progressParam = new VDProgressDialogFragment.ProgressParam();
        progressParam.title = this.getString(R.string.sync_files);
        progressParam.cancelable = false;
        progressParam.indeterminate = true;

        final VDProgressDialogFragment fragment = VDProgressDialogFragment.newInstance(progressParam, "N_DialogExport");
        // Shown under the tag that setShareRange and onShareRange look up; "N_DialogExport"
        // becomes the dialog's ad scene.
        fragment.showSafely(this, "SyncToSystemAlbumProgressDialogFragment");

        // Listens for the empty result that VDProgressDialogFragment.onDismiss posts to the
        // activity's fragment manager when the dialog has no parent fragment.
        this.getSupportFragmentManager().setFragmentResultListener("vd_progress_dialog_on_dismiss", this, new ActionCallbacks(this));
    }

    /**
     * The File Name Already Exists
     */
    @Override
    public final void hideShareLoading() {
        // Closes the rename dialog before telling the user the chosen name already exists.
        this.dismissRenameDialog();
        Toast.makeText(this, R.string.name_exist, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final List<TitleBar.MenuItem> getMenuItems() {
        // Title bar menu in display order: export to album, share, delete, rename, open with,
        // details. Each callback receives this activity.
        final List<TitleBar.MenuItem> items = new ArrayList<>();

        items.add(new TitleBar.MenuItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_sync_to_album),
                new TitleBar.ButtonText(R.string.export_to_system_album), new SwitchCallback(this, 0)));
        items.add(new TitleBar.MenuItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_share),
                new TitleBar.ButtonText(R.string.share), new ActivityCallback(this, 0)));
        items.add(new TitleBar.MenuItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_delete),
                new TitleBar.ButtonText(R.string.delete), new PlayerCallbacks(this)));
        items.add(new TitleBar.MenuItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_rename),
                new TitleBar.ButtonText(R.string.rename), new IndexedCallback(this, 0)));
        items.add(new TitleBar.MenuItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_open_with),
                new TitleBar.ButtonText(R.string.open_with), new ActivityClickListener(this, 0)));
        items.add(new TitleBar.MenuItem(new TitleBar.ButtonIcon(R.drawable.ic_detail_info),
                new TitleBar.ButtonText(R.string.detail), new DialogResultCallback(this)));
        return items;
    }

    @Override
    public final void restoreFragmentState(@NonNull PlaybackArgs playbackItem) {
        // Forwards the playback item to the presenter's onExportResult.
        presenterDelegate.getPresenter().onExportResult(playbackItem);
    }

    @Override
    public final void onCastProgress(int currentMediaIndex) {
        // The parent's handling runs first. With no playlist, the presenter is not called at all.
        super.onCastProgress(currentMediaIndex);
        MediaList mediaList = this.getPlaylist();
        if (mediaList != null) {
            // The same duration of the current media item goes to both presenter calls, in this
            // order.
            long duration = mediaList.getDuration(currentMediaIndex);
            this.presenterDelegate.getPresenter().onExportDone(duration);
            this.presenterDelegate.getPresenter().onExportRetry(duration);
        }
    }

    public final void dismissRenameDialog() {
        // Relies on the rename dialog being shown under "RenameFileDialogFragment"; without a
        // match nothing happens.
        RenameDialog2 renameDialog = (RenameDialog2) this.getSupportFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        if (renameDialog != null) {
            renameDialog.dismiss();
        }
    }

    @Override
    public final void showShareTitle(String path) {
        // An empty or null path, or a missing title bar, leaves the title unchanged. The fragment
        // state sync still runs either way.
        if (!TextUtils.isEmpty(path) && this.getTitleBarView() != null) {
            this.getTitleBarView().setTitleText(path);
        }

        this.syncVideoFragmentState();
    }

    public final DownloadTaskData getCurrentTaskData() {
        final MediaList mediaList = this.getPlaylist();
        if (mediaList != null) {
            // Assumes the playlist is always the CursorTaskSource set in openShareTarget; any
            // other MediaList type would fail this cast.
            CursorTaskSource source = (CursorTaskSource) mediaList;
            int index = this.getCurrentVideoIndex();
            if (source.isClosed()) return null;

            // Moves the shared cursor to the playing index before reading the row, so the cursor
            // position changes as a side effect. Returns null when there is no playlist or the
            // source is closed.
            source.cursor.moveToPosition(index);
            return source.cursor.toDownloadTaskData();
        }
        return null;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!ConfigPrefs.isScreenshotAllowed(this)) {
            // 8192 is WindowManager.LayoutParams.FLAG_SECURE. It keeps the window out of
            // screenshots and recordings unless the settings allow them.
            this.getWindow().setFlags(8192, 8192);
        }

        final Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
            return;
        }

        final long taskId = intent.getLongExtra("task_id", 0L);
        final boolean openAsMiniVideoView = intent.getBooleanExtra("open_as_background", false);
        // With neither a positive task id nor the background flag, setup stops here after logging.
        // The activity stays open, but the title bar is not styled and the prefs are not touched.
        if (taskId <= 0L && !openAsMiniVideoView) {
            DownloadTaskVideoPlayerActivity.LOG.debug("No task id set");
            return;
        }
        TitleBar titleBar = this.getTitleBarView();
        if (titleBar != null) {
            TitleBar.Configure configure = titleBar.getConfigure();
            // Gives the title bar a transparent background, white text and white icons over the
            // video. configure.apply() must run after the fields are set so they take effect.
            Drawable drawable = this.getDrawable(R.drawable.shape_bg_titlebar_popup_menu_video_player);
            titleBar.popupBackground = drawable;
            titleBar.titleBackgroundColor = this.getColor(R.color.transparent);
            titleBar.titleTextColor = this.getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
            titleBar.iconTintColor = this.getColor(com.ironsource.adqualitysdk.sdk.R.color.white);
            configure.apply();
        }

        // Only a real task id resets the unchecked-completed-downloads counter to 0 and sets the
        // video guide flag.
        if (taskId > 0L) {
            final KeyValueStore currentKv = ConfigPrefs.prefs;
            currentKv.putInt(this, 0, "download_complete_not_checked_count");
            currentKv.putBoolean(this, "need_show_video_guide", true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears this screen's notifications whenever the player returns to the foreground.
        DownloadNotifier.cancel(this);
    }

    @Override
    public final void onShareRange(long finishedShareCount, long totalShareCount) {
        // Rebuilds the parameters on every call. Because applyProgressParam always shows the
        // progress panel, this also switches back from a result panel.
        VDProgressDialogFragment.ProgressParam progressParam = new VDProgressDialogFragment.ProgressParam();
        progressParam.title = this.getString(R.string.sync_files);
        progressParam.cancelable = false;
        progressParam.indeterminate = true;
        String fileSize = StringUtils.formatSize(1, finishedShareCount);
        String fileSize2 = StringUtils.formatSize(1, totalShareCount);
        // Shows the finished and total amounts as formatted sizes, for example "<finished>/
        // <total>".
        progressParam.comment1 = fileSize + "/ " + fileSize2;

        VDProgressDialogFragment fragment = (VDProgressDialogFragment) this.getSupportFragmentManager().findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
        if (fragment != null) fragment.applyProgressParam(progressParam);
    }
}
