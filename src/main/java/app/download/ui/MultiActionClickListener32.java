/*
 * Shared click listener whose type selects both the target's class and the action. Type 0 opens a
 * rename dialog for a downloaded task. Type 1 handles the skip button of an update dialog. Type 2
 * toggles background audio in a video player. Any other type downloads the photo shown in a cloud
 * photo viewer. A type paired with the wrong target throws ClassCastException.
 */
package app.download.ui;

import app.support.ConfigPrefs;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import analytics.AnalyticsTracker;
import app.ui.dialog.RenameDialog2;
import app.update.UpdateDialog;
import app.update.UpdateManager;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerActionListener;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.cloud.CloudPhotoViewActivity;
import playback.ActionBarListenerHolder;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class MultiActionClickListener32 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener32(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DownloadedMoreFragment fragment = (DownloadedMoreFragment) this.target;
                AnalyticsTracker.getInstance().trackEvent("click_rename_downloaded_files", null);
                // The parent is cast to DownloadedListFragment. A missing parent skips the rename
                // dialog, but the menu is still dismissed.
                DownloadedListFragment fragment2 = (DownloadedListFragment) fragment.getParentFragment();
                if (fragment2 != null) {
                    DownloadTaskData downloadTask = fragment.downloadTask;
                    // The callback is bound to both the list fragment and the task, so the rename
                    // result is applied to that task in that list.
                    fragment2.showDialog(RenameDialog2.newInstance(downloadTask.getFileName(), new RenameTaskCallback(fragment2, downloadTask)), "RenameFileDialogFragment");
                }
                fragment.dismiss();
                break;
            case 1:
                UpdateDialog dialog = (UpdateDialog) this.target;
                UpdateManager instance = UpdateManager.getInstance();
                UpdateManager.LOG.info("User clicked skip button");
                // The skipped version is stored only when an update is pending, the dialog still
                // has an activity, and the update is skippable. Every other path only logs before
                // dismissing.
                if (instance.hasPendingUpdate()) {
                    if (dialog.getActivity() == null) {
                        UpdateManager.LOG.error("dialogFragment or activity is null", null);
                    } else {
                        Context applicationContext = dialog.getActivity().getApplicationContext();
                        if (instance.isSkippable()) {
                            UpdateManager.LOG.info("Version is skippable, reset update info and delete downloaded file");
                            // The latest version code is saved under "SkippedLatestVersionCode"
                            // using the application context, which outlives the dialog.
                            ConfigPrefs.prefs.putLong(applicationContext, "SkippedLatestVersionCode", instance.latestVersionCode);
                        } else {
                            UpdateManager.LOG.info("Version is not skippable, do nothing");
                        }
                    }
                }
                dialog.dismiss();
                break;
            case 2:
                VideoActionBarView actionBarView = (VideoActionBarView) this.target;
                // A null listener makes the click a no-op. Otherwise the holder is cast to
                // PlayerActionListener to reach the player controller that owns it.
                ActionBarListenerHolder actionBarListenerHolder = actionBarView.actionListener;
                if (actionBarListenerHolder != null) {
                    FullScreenVideoController controller = ((PlayerActionListener) actionBarListenerHolder).owner;
                    FullScreenVideoController.toggleBackgroundAudio(controller);
                    // Hiding of the controls is scheduled again after the toggle, restarting their
                    // auto-hide.
                    controller.scheduleHideControls();
                }
                break;

            default:
                CloudPhotoViewActivity activity = (CloudPhotoViewActivity) this.target;
                CloudPhotoViewActivity.PhotoPagerAdapter photoPagerAdapter = activity.photoAdapter;
                if (photoPagerAdapter != null) {
                    // The pager's current index is read once for the id and again for the md5.
                    // Both refer to the same photo unless the page changes in between.
                    int idIndex = activity.viewPager.getCurrentItem();
                    long fileId = photoPagerAdapter.photos.get(idIndex).id;
                    CloudPhotoViewActivity.PhotoPagerAdapter photoPagerAdapter2 = activity.photoAdapter;
                    int md5Index = activity.viewPager.getCurrentItem();
                    String md5 = photoPagerAdapter2.photos.get(md5Index).md5;
                    // The photo's id and md5 are passed together to the presenter's onDownloaded.
                    activity.presenterProvider.getPresenter().onDownloaded(fileId, md5);
                    break;
                } else {
                    CloudPhotoViewActivity.LOG.error("Download failed because adapter is null", null);
                    // Duration 0 equals Toast.LENGTH_SHORT.
                    Toast.makeText(activity, R.string.download_failed, 0).show();
                    break;
                }
        }
    }
}
