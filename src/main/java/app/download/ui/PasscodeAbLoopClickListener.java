/*
 * Dispatches clicks by type. Type 0 opens the passcode lock screen through an album list
 * fragment's third launcher, type 1 dismisses the browser's desktop-site alert, and type 2 sends a
 * negative exit-dialog result. Any other type sets the A point of an A-B loop, using the last seek
 * time when it is positive and the current position otherwise.
 */
package app.download.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.welvelix.thvideoplayer.ui.view.AbLoopView;
import com.drasavik.main.ui.activity.PasscodeLockActivity;

import app.log.Logger2;
import app.loop.AbLoopViewHolder;
import app.ui.dialog.ExitAppFragment;
import app.videoplayer.FullScreenVideoController;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class PasscodeAbLoopClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PasscodeAbLoopClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DownloadedAlbumListFragment downloadedAlbumListFragment = (DownloadedAlbumListFragment) this.target;
                Logger2 logger2 = DownloadedAlbumListFragment.LOG;
                downloadedAlbumListFragment.getClass();
                Intent intent = new Intent(downloadedAlbumListFragment.requireActivity(), PasscodeLockActivity.class);
                // The intent carries a type extra of 0, and the lock screen's result comes back to
                // thirdLauncher's callback.
                intent.putExtra("type", 0);
                downloadedAlbumListFragment.thirdLauncher.launch(intent, null);
                return;
            case 1:
                ((WebBrowserFragment.FacebookDesktopAlertDialog) this.target).dismiss();
                return;
            case 2:
                ExitAppFragment exitAppFragment = (ExitAppFragment) this.target;
                exitAppFragment.getClass();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_result", "bundle_negative");
                // Unlike the positive exit path, the negative result goes only to the parent
                // fragment manager and carries no URL.
                exitAppFragment.getParentFragmentManager().setFragmentResult("request_key", bundle);
                exitAppFragment.dismiss();
                return;
            default:
                AbLoopView abLoopView = (AbLoopView) this.target;
                AbLoopView.Callback callback = abLoopView.callback;
                // Without a callback no position can be read, so A stays as it was.
                if (callback != null) {
                    AbLoopViewHolder abLoopViewHolder = new AbLoopViewHolder(abLoopView);
                    FullScreenVideoController fullScreenVideoController = ((FullScreenVideoController.PlayerListener) callback).controller;
                    long position = fullScreenVideoController.lastSeekTime;
                    // A last seek time of 0 or less is taken as unset; for example, lastSeekTime
                    // -1 with currentPosition 8000 puts A at 8000.
                    if (position <= 0) {
                        position = fullScreenVideoController.currentPosition;
                    }
                    AbLoopView abLoopView2 = (AbLoopView) abLoopViewHolder.view;
                    abLoopView2.pointA = position;
                    // A is always stored first. With B at 5000 and the new A at 6000, B is reset
                    // to -1 and the below-A toast is shown.
                    long pointB = abLoopView2.pointB;
                    // Point B is cleared when it is not after the new point A
                    if (pointB >= 0 && pointB <= position) {
                        abLoopView2.pointB = -1;
                        Toast.makeText(abLoopView2.getContext(), abLoopView2.getContext().getString(R.string.ab_loop_time_position_should_not_be_below_a), 0).show();
                    }
                    abLoopView2.updateLabels();
                    abLoopView2.applyLoop();
                    AbLoopView.Callback callback2 = abLoopView2.callback;
                    if (callback2 != null) {
                        ((FullScreenVideoController.PlayerListener) callback2).controller.scheduleHideControls();
                    }
                    AbLoopView.LOG.debug("Set point A: ".concat(abLoopView2.formatTime(position)));
                }
                return;
        }
    }
}
