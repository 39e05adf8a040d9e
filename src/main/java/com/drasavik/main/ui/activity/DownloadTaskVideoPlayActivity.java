/*
 * Plays downloaded videos one after another from a database cursor and reports file transfers,
 * syncs to the system album and renames through dialogs. buildVideoList creates the single
 * VideoCursorProvider on first call and keeps it in videoProvider; the cursor comes from
 * DownloadRepository, filtered by album, unread state or locked state from the launch intent.
 * getStartIndex walks that cursor to find the row of the launching task id, and both title bar
 * actions and getCurrentTaskData move the same shared cursor before reading task data. Presenter
 * callbacks find their dialogs by fragment tag and call reloadCursor after changes. onDestroy
 * closes the provider.
 */
package com.drasavik.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import appconfig.AppSettings;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ThVideoViewActivity;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPlayPresenter;

import listeners.MenuClickListener;
import listeners.RenameClickListener;

import playback.VideoDataProvider;

import notifications.NotificationHelper;

import repository.DownloadRepository;

import app.util.FileUtils;
import app.util.StringUtils;

import model.MediaType;

import java.io.File;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mvp.BindPresenter;

import cursors.TaskCursor;

import actions.MenuAction;
import actions.OpenWithAction;

import contract.DownloadTaskView;
import contract.VideoPlayerPresenterView;

import core.Logger;
import core.SettingsStore;

import wdownloader.webpage.picture.saver.video.downloader.R;

import dialogs.RenameFileDialogFragment;
import app.ui.dialog.TransferProgressDialogFragment;
@BindPresenter(DownloadTaskVideoPlayPresenter.class)
public class DownloadTaskVideoPlayActivity extends ThVideoViewActivity<VideoPlayerPresenterView>
        implements DownloadTaskView {

    /**
     * Shared logger for this activity and its nested provider.
     */
    public static final Logger LOG2 = Logger.forClass(DownloadTaskVideoPlayActivity.class);

    /**
     * Created lazily by buildVideoList and closed in onDestroy; stays null until the player first
     * asks for its list, so readers check for null.
     */
    public VideoCursorProvider videoProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingsStore settings = AppSettings.settingsStore;
        // Setting FLAG_SECURE on the window blocks screenshots and screen recording unless the
        // stored "allow_screenshot" preference is true, which is the default.
        if (!settings.getBoolean(this, "allow_screenshot", true)) getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

        Intent intent = getIntent();
        // A missing intent or a task id of zero or below (the default when the extra is absent)
        // leaves nothing to play, so the activity closes before any setup.
        if (intent == null) {
            finish();
            return;
        }

        long taskId = intent.getLongExtra("task_id", 0);
        if (taskId <= 0) {
            finish();
            return;
        }

        boolean isLocked = intent.getBooleanExtra("is_locked", false);

        // Opening the player resets the stored count of unchecked finished downloads to 0 and sets
        // the video guide flag.
        settings.putInt(this, 0, "download_complete_not_checked_count");
        settings.putBoolean(this, "need_show_video_guide", true);

        // 设置 TitleBar
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);

        // Popup background, transparent title background and white title and icon colours are set
        // on the configurator's title bar and take effect only when apply() runs.
        TitleBar.Configurator configure = titleBar.getConfigure();
        Drawable popupMenuBackground = ContextCompat.getDrawable(this,
                R.drawable.shape_bg_titlebar_popup_menu_video_player);
        TitleBar titleBarx = configure.titleBar;
        titleBarx.popupBackground = popupMenuBackground;
        int transparentColor = ContextCompat.getColor(this, R.color.transparent);
        titleBarx.titleBackgroundColor = transparentColor;
        int titleTextColor = ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.white);
        titleBarx.titleTextColor = titleTextColor;
        int iconColor = ContextCompat.getColor(this, com.ironsource.sdk.mediation.R.color.white);
        titleBarx.iconTintColor = iconColor;
        configure.apply();
    }

    @Override
    public void onDestroy() {
        // The provider owns an open database cursor; closing it here releases the cursor before
        // the activity is torn down.
        if (videoProvider != null) {
            videoProvider.close();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationHelper.cancelTransferNotification(this);
    }

    @Override
    public VideoDataProvider buildVideoList() {
        // Built once; later calls return the same provider. An album_id of -1 (the default) is not
        // above 0, so the provider then filters by the locked flag instead of by album.
        if (videoProvider == null) {
            videoProvider = new VideoCursorProvider(
                    this,
                    getIntent().getBooleanExtra("only_unread", false),
                    getIntent().getBooleanExtra("is_locked", false),
                    getIntent().getLongExtra("album_id", -1)
            );
        }
        return videoProvider;
    }

    @Override
    public int getStartIndex() {
        // Without a valid task id, playback starts at the first row.
        long taskId = getIntent().getLongExtra("task_id", 0);
        if (taskId <= 0) {
            return 0;
        }

        VideoDataProvider videoList = buildVideoList();
        if (videoList != null) {
            int videoCount = videoList.getCount();
            // Linear scan of the cursor for the row whose task id equals the launch task id; for
            // example, if that task sits in the third row, 2 is returned. No match also gives 0.
            for (int i = 0; i < videoCount; i++) {
                ((VideoCursorProvider) videoList).cursor.moveToPosition(i);
                if (((VideoCursorProvider) videoList).cursor.getTaskId() == taskId) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void addTitleBarActions(ArrayList<TitleBar.MenuItem> actions) {
        DownloadTaskData taskData = null;
        if (videoProvider != null) {
            // Task data for the menu comes from the row of the task the activity was launched
            // with, found through getStartIndex.
            int currentIndex = getStartIndex();
            if (!videoProvider.isClosed()) {
                videoProvider.cursor.moveToPosition(currentIndex);
                taskData = videoProvider.cursor.getTaskData();
            }
        }

        // With no provider, a closed cursor or no task data, no menu items are added.
        if (taskData == null) {
            return;
        }

        // Export to system gallery album
        actions.add(new TitleBar.MenuItem(
                new TitleBar.IconSource(R.drawable.ic_vector_sync_to_album),
                new TitleBar.TextSource(R.string.export_to_system_album),
                new MenuAction(this, 0)));

        // Share
        actions.add(new TitleBar.MenuItem(
                new TitleBar.IconSource(R.drawable.ic_vector_share),
                new TitleBar.TextSource(R.string.share),
                new MenuClickListener(this, 25)));

        // Delete
        actions.add(new TitleBar.MenuItem(
                new TitleBar.IconSource(R.drawable.ic_vector_delete),
                new TitleBar.TextSource(R.string.delete),
                new androidx.activity.result.a_2(this, 18)));

        // open original webpage
        if (!"file:///android_asset/guide/index.html".equals(taskData.webUrl)) {
            // The open-website item is left out for the built-in guide page, whose web URL is a
            // local asset.
            actions.add(new TitleBar.MenuItem(
                    new TitleBar.IconSource(R.drawable.ic_vector_open_website),
                    new TitleBar.TextSource(R.string.open_website),
                    new androidx.activity.result.b(this, 24)));
        }

        // rename
        actions.add(new TitleBar.MenuItem(
                new TitleBar.IconSource(R.drawable.ic_vector_rename),
                new TitleBar.TextSource(R.string.rename),
                new RenameClickListener(this, 21)));

        // Open with
        actions.add(new TitleBar.MenuItem(
                new TitleBar.IconSource(R.drawable.ic_vector_open_with),
                new TitleBar.TextSource(R.string.open_with),
                new OpenWithAction(this)));

        // Detail
        actions.add(new TitleBar.MenuItem(
                new TitleBar.IconSource(R.drawable.ic_detail_info),
                new TitleBar.TextSource(R.string.detail),
                new MenuAction(this, 1)));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onTransferStart(long taskId) {
        LOG2.debug("onTransferStart");
        // Transfer callbacks are ignored while the activity is paused.
        if (isPaused) {
            return;
        }

        TransferProgressDialogFragment.showDialog(
                this, taskId);
    }

    @Override
    public void onTransferProgress(long totalSize, long transferredSize, long fileCount,
                                   long currentFileTransferredSize) {
        if (isPaused) {
            return;
        }

        // When the progress dialog is showing it receives the raw numbers; otherwise a
        // notification shows a percentage.
        Fragment df = getSupportFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");
        if (df instanceof TransferProgressDialogFragment) {
            ((TransferProgressDialogFragment) df).updateProgress(totalSize, transferredSize, fileCount,
                    currentFileTransferredSize);
        } else if (currentFileTransferredSize > 0) {
            // Computed as 100 * fileCount / currentFileTransferredSize; for example fileCount 3
            // and currentFileTransferredSize 4 give 75. The check above keeps the divisor above
            // zero.
            int current_progress = (int) (100 * fileCount / currentFileTransferredSize);
            NotificationHelper.showTransferProgress(
                    this, current_progress, "");
        }
    }

    @Override
    public void onTransferFinished(int fail, int succeedCount, int fileType, long taskId) {
        if (isPaused) {
            return;
        }

        Fragment transferFilesProgressDialogFragment =
                getSupportFragmentManager().findFragmentByTag(
                        "TransferFilesProgressDialogFragment");

        // The cursor is reloaded before any result is shown so the list reflects files moved by
        // the transfer.
        videoProvider.reloadCursor();

        if (transferFilesProgressDialogFragment instanceof TransferProgressDialogFragment) {
            // If fail plus succeedCount is below taskId, the dialog shows a failure with the fail
            // count; otherwise it shows success when anything succeeded, or failure with taskId.
            if (fail + succeedCount < taskId) {
                ((TransferProgressDialogFragment) transferFilesProgressDialogFragment).showTransferFailed(
                        fileType, fail);
                return;
            }
            if (succeedCount > 0) {
                ((TransferProgressDialogFragment) transferFilesProgressDialogFragment).showTransferSucceed(succeedCount);
            } else {
                ((TransferProgressDialogFragment) transferFilesProgressDialogFragment).showTransferFailed(fileType, taskId);
            }
        } else {
            // Without the dialog, a finished notification names the destination: the SD card
            // string when the storage folder for fileType lies outside "/storage/emulated/0", else
            // that path itself.
            File file = appconfig.FileUtils.getStorageDir(fileType, this);
            String basePath =
                    (file != null && !file.getAbsolutePath().startsWith(
                            "/storage/emulated/0")) ? getString(R.string.sd_card) : "/storage/emulated/0";
            NotificationHelper.showTransferProgress(
                    this, 100, getResources().getQuantityString(R.plurals.transfer_succeed, (int) taskId, taskId,
                            basePath));
        }
    }

    @Override
    public void showNameExistsError() {
        // The rename dialog is closed before the toast so the user sees the error on the player.
        dismissRenameDialog();
        Toast.makeText(this, R.string.name_exist, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCurrentFileDeleted() {
        // Index of the deleted video, read before the list is reloaded.
        int playedPosition = player.currentIndex;
        videoList.refresh(playedPosition);

        int newVideoCount = videoList.getCount();
        if (newVideoCount > 0) {
            // play next video
            int nextVideoPosition = playedPosition > newVideoCount - 1 ? newVideoCount - 1 : playedPosition;
            // Resetting the player's index and position makes playVideo treat the chosen item as a
            // fresh start.
            player.currentIndex = -1;
            player.playPosition = 0;
            playVideo(nextVideoPosition);
        } else {
            // no video can be play
            finish();
        }
    }

    @Override
    public void showSyncProgress(long syncSize, long totalSize) {
        VDProgressDialogFragment.ProgressParam progressParam = new VDProgressDialogFragment.ProgressParam();
        progressParam.title = getString(R.string.sync_files);
        progressParam.cancelable = false;
        progressParam.indeterminate = true;
        // Message shows the synced and total sizes, each formatted by StringUtils, joined by "/ ".
        progressParam.message = StringUtils.formatSize(1, syncSize) + "/ " +
                StringUtils.formatSize(1, totalSize);

        VDProgressDialogFragment progressDialogFragment = (VDProgressDialogFragment)
                getSupportFragmentManager().findFragmentByTag(
                        "SyncToSystemAlbumProgressDialogFragment");

        // Only updates an already shown sync dialog; showSyncProgressDialog must have run first
        // with the same tag.
        if (progressDialogFragment != null) {
            progressDialogFragment.updateParam(progressParam);
        }
    }

    @Override
    public void onSyncFinished(int errorCount, int successCount) {
        VDProgressDialogFragment progressDialogFragment = (VDProgressDialogFragment)
                getSupportFragmentManager().findFragmentByTag(
                        "SyncToSystemAlbumProgressDialogFragment");
        if (progressDialogFragment == null) {
            return;
        }

        String info;
        // Any error selects the failure text with the error count; otherwise the success text with
        // the success count. The same result icon is used in both cases.
        if (errorCount > 0) {
            info = getResources().getQuantityString(
                    R.plurals.sync_failed_with_failed_file_count, errorCount, errorCount);
        } else {
            info = getResources().getQuantityString(
                    R.plurals.sync_succeed, successCount, successCount);
        }
        progressDialogFragment.progressContainer.setVisibility(View.GONE);
        progressDialogFragment.resultContainer.setVisibility(View.VISIBLE);
        progressDialogFragment.resultImageView.setImageResource(
                R.drawable.ic_vector_sync_succeed);
        VDProgressDialogFragment.setTextOrHide(progressDialogFragment.titleTextView, info);
        VDProgressDialogFragment.setTextOrHide(progressDialogFragment.messageTextView, null);
        // The dialog was made non-cancelable while syncing; it becomes dismissable once the result
        // is shown.
        progressDialogFragment.setCancelable(true);
    }

    @Override
    public void showSyncProgressDialog() {
        VDProgressDialogFragment.ProgressParam progressParam = new VDProgressDialogFragment.ProgressParam();
        progressParam.title = getString(R.string.sync_files);
        progressParam.cancelable = false;
        progressParam.indeterminate = true;

        VDProgressDialogFragment dialogFragment =
                VDProgressDialogFragment.newInstance(progressParam,
                        "N_DialogExport");
        // The tag given here is the one showSyncProgress and onSyncFinished search for.
        dialogFragment.showSafely(this,
                "SyncToSystemAlbumProgressDialogFragment");

        // The listener is tied to this activity's lifecycle and receives the result posted under
        // "vd_progress_dialog_on_dismiss".
        getSupportFragmentManager().setFragmentResultListener("vd_progress_dialog_on_dismiss",
                this,
                new OpenWithAction(this));
    }

    @Override
    public void updateTitle(String title) {
        // An empty title or a missing title bar leaves the title unchanged, but the cursor is
        // still reloaded so the list picks up the new name.
        if (!TextUtils.isEmpty(title) && titleBar != null) {
            titleBar.setTitleText(title);
        }

        if (videoProvider != null) {
            videoProvider.reloadCursor();
        }
    }

    public final void dismissRenameDialog() {
        RenameFileDialogFragment renameFileDialogFragment =
                (RenameFileDialogFragment) getSupportFragmentManager().findFragmentByTag(
                        "RenameFileDialogFragment");
        if (renameFileDialogFragment != null) {
            renameFileDialogFragment.dismiss();
        }
    }

    @Nullable
    public final DownloadTaskData getCurrentTaskData() {
        DownloadTaskData currentTaskData = null;
        if (videoProvider != null) {
            // Uses the player's current index, or -1 when there is no player.
            int currentPosition = player != null ? player.currentIndex : -1;
            if (!videoProvider.isClosed()) {
                videoProvider.cursor.moveToPosition(currentPosition);
                currentTaskData = videoProvider.cursor.getTaskData();
            }
        }
        return currentTaskData;
    }

    /**
     * Adapts a TaskCursor to the player's VideoDataProvider; every index-based method moves the
     * single shared cursor to the requested row before reading it.
     */
    public static final class VideoCursorProvider implements VideoDataProvider {

        public final DownloadTaskVideoPlayActivity activity;
        public final boolean onlyUnread;
        public final boolean locked;
        public final long albumId;

        /**
         * Replaced on each reloadCursor; the previous cursor is closed first.
         */
        public TaskCursor cursor;

        public VideoCursorProvider(DownloadTaskVideoPlayActivity activity, boolean onlyUnread, boolean locked, long albumId) {
            this.activity = activity;
            this.onlyUnread = onlyUnread;
            this.locked = locked;
            this.albumId = albumId;

            // Queries immediately, so the provider has a cursor as soon as it is constructed.
            reloadCursor();
        }

        public final void reloadCursor() {
            if (cursor != null) {
                cursor.close();
            }
            // An album id above 0 selects that album's videos (unread only if requested);
            // otherwise all or unread videos are queried using the locked flag.
            if (albumId > 0) {
                cursor = onlyUnread ?
                        DownloadRepository.getInstance(activity).queryUnreadByAlbum(MediaType.Video, albumId) :
                        DownloadRepository.getInstance(activity).queryByAlbum(MediaType.Video, albumId);
            } else {
                cursor = onlyUnread ?
                        DownloadRepository.getInstance(activity).queryUnread(MediaType.Video, locked) :
                        DownloadRepository.getInstance(activity).queryAll(MediaType.Video, locked);
            }
        }

        @Override
        public void close() {
            if (!isClosed()) {
                cursor.close();
            }
        }

        @Override
        public int getCount() {
            // A closed cursor reports an empty list and makes getName and getUri return null.
            if (isClosed()) return 0;
            return cursor.getCount();
        }

        @Nullable
        @Override
        public String getName(int i) {
            if (isClosed()) return null;
            cursor.moveToPosition(i);
            String filename = cursor.dbCursor.getString(cursor
                    .fileNameColumn);
            // The stored file name is converted with FileUtils.toDisplayName before it is shown.
            return FileUtils.toDisplayName(filename);
        }

        @Nullable
        @Override
        public Uri getUri(int i) {
            if (isClosed()) return null;

            // Besides returning the path, opening a row tells the presenter the task was opened
            // and cancels that task's notification.
            cursor.moveToPosition(i);

            ((VideoPlayerPresenterView) activity.presenterDelegate.getPresenter())
                    .onTaskOpened(cursor.getTaskId());

            // The notification id is the task id plus 2000; for example task 15 uses id 2015.
            NotificationHelper.cancelNotification((int) (cursor.getTaskId() +
                    2000), activity);

            String path = cursor.dbCursor.getString(cursor
                    .filePathColumn);
            if (!TextUtils.isEmpty(path)) {
                return Uri.fromFile(new File(path));
            }
            return null;
        }

        @Nullable
        @Override
        public Map<String, String> getHeaders(int i) {
            // Local files need no request headers or cookies, so getHeaders and getCookies return
            // null.
            return null;
        }

        @Nullable
        @Override
        public List<HttpCookie> getCookies(int i) {
            return null;
        }

        @Override
        public boolean refresh(int i) {
            // Ignores the index and requeries everything; always reports success.
            reloadCursor();
            return true;
        }

        @Override
        public boolean isClosed() {
            // Only an existing database cursor that reports itself closed counts as closed; a null
            // dbCursor is reported as open.
            return cursor.dbCursor != null &&
                    cursor.dbCursor.isClosed();
        }
    }

}
