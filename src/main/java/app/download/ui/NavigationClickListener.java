/*
 * Dispatches clicks by type across five screens. Type 0 opens the browser navigation screen
 * through an album list fragment's first launcher, and type 1 confirms the exit dialog with a
 * positive result and an optional page URL. Type 2 reports cast-device detection as cancelled, and
 * type 3 sets the B point of an A-B loop from the player's position. Any other type closes the
 * photo viewer.
 */
package app.download.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welvelix.thvideoplayer.ui.view.AbLoopView;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;

import app.cast.DetectCastDevicesFragment;
import app.log.Logger2;
import app.ui.dialog.ExitAppFragment;
import app.videoplayer.FullScreenVideoController;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class NavigationClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public NavigationClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (type) {
            case 0:
                DownloadedAlbumListFragment downloadedAlbumListFragment = (DownloadedAlbumListFragment) target;
                Logger2 logger2 = DownloadedAlbumListFragment.LOG;
                downloadedAlbumListFragment.getClass();
                Intent intent = new Intent(downloadedAlbumListFragment.getContext(), WebBrowserNavigationActivity.class);
                downloadedAlbumListFragment.firstLauncher.launch(intent, null);
                break;
            case 1:
                ExitAppFragment exitAppFragment = (ExitAppFragment) target;
                exitAppFragment.getClass();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_result", "bundle_positive");
                // The URL is added only when it is non-empty, so whoever receives the result must
                // treat bundle_url as optional.
                if (!TextUtils.isEmpty(exitAppFragment.pageUrl)) {
                    bundle.putString("bundle_url", exitAppFragment.pageUrl);
                }
                // The same bundle is posted under request_key to both the parent and the child
                // fragment manager before the dialog is dismissed, so a listener registered on
                // either one receives it.
                exitAppFragment.getParentFragmentManager().setFragmentResult("request_key", bundle);
                exitAppFragment.getChildFragmentManager().setFragmentResult("request_key", bundle);
                exitAppFragment.dismiss();
                break;
            case 2:
                DetectCastDevicesFragment detectCastDevicesFragment = (DetectCastDevicesFragment) target;
                Logger2 castLogger = DetectCastDevicesFragment.LOG;
                // The bundle is empty; the request key detect_cast_cancelled is what signals the
                // cancellation.
                detectCastDevicesFragment.getParentFragmentManager().setFragmentResult("detect_cast_cancelled", new Bundle());
                detectCastDevicesFragment.dismiss();
                break;
            case 3:
                AbLoopView abLoopView = (AbLoopView) target;
                AbLoopView.Callback callback = abLoopView.callback;
                if (callback != null) {
                    long position;
                    io.bidmachine.l0_2 loopAction = new io.bidmachine.l0_2(abLoopView, 2);
                    FullScreenVideoController fullScreenVideoController = ((FullScreenVideoController.PlayerListener) callback).controller;
                    // A positive last seek time wins over the current position. For example,
                    // lastSeekTime 0 with currentPosition 5000 gives 5000, while lastSeekTime 7000
                    // gives 7000.
                    long lastSeekTime = fullScreenVideoController.lastSeekTime;
                    if (lastSeekTime > 0) {
                        position = lastSeekTime;
                    } else {
                        position = fullScreenVideoController.currentPosition;
                    }
                    AbLoopView abLoopView2 = (AbLoopView) loopAction.first;
                    Logger2 loopLogger = AbLoopView.LOG;
                    // A negative pointA means A is unset, so B is then accepted at any position.
                    // With A at 3000, a position of 3000 or less shows the toast, logs, and leaves
                    // B unchanged.
                    long pointA = abLoopView2.pointA;
                    // Point B must be after point A
                    if (pointA >= 0 && position <= pointA) {
                        Toast.makeText(abLoopView2.getContext(), abLoopView2.getContext().getString(R.string.ab_loop_time_position_should_not_be_below_a), 0).show();
                        loopLogger.debug("Point B (" + abLoopView2.formatTime(position) + ") should be greater than point A (" + abLoopView2.formatTime(abLoopView2.pointA) + ")");
                        return;
                    }
                    // After B is stored, the labels and loop are refreshed, then the controller is
                    // asked to schedule hiding the controls.
                    abLoopView2.pointB = position;
                    abLoopView2.updateLabels();
                    abLoopView2.applyLoop();
                    AbLoopView.Callback callback2 = abLoopView2.callback;
                    if (callback2 != null) {
                        ((FullScreenVideoController.PlayerListener) callback2).controller.scheduleHideControls();
                    }
                    loopLogger.debug("Set point B: ".concat(abLoopView2.formatTime(position)));
                    break;
                }
                // Without a callback there is no player position to read, so nothing is set.
                return;
            default:
                DownloadTaskPhotoViewActivity downloadTaskPhotoViewActivity = (DownloadTaskPhotoViewActivity) target;
                Logger2 logger4 = DownloadTaskPhotoViewActivity.LOG;
                downloadTaskPhotoViewActivity.finish();
                break;
        }
    }
}
