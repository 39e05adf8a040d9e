/*
 * One View.OnClickListener class serves several screens. The constructor stores an untyped target
 * and a kind, and onClick casts target to the class that kind expects. A target that does not
 * match its kind fails with ClassCastException only when the view is clicked.
 */
package androidx.mediarouter.app;

import android.app.Activity;
import android.view.View;

import app.download.ui.DownloadedMoreFragment;
import app.network.MediaUtils;
import app.update.UpdateDialog;
import app.update.UpdateManager;
import app.videoplayer.PlayerActionListener;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import playback.ActionBarListenerHolder;

/**
 * A click listener whose kind picks the action: 2 asks to copy the menu's download to the system
 * album, 3 closes the update dialog for now, 4 opens the player's bookmark sheet, 5 and 6 close
 * the screen (the tab manager and the cloud photo viewer).
 */
public final class d_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind not listed here, including 0 and 1, throws, so a listener built with a wrong
        // kind fails on its first click.
        switch (kind) {
            case 2: {
                DownloadedMoreFragment fragment = (DownloadedMoreFragment) target;
                // The confirmation goes to the manager the menu lives in, so it outlives the menu.
                MediaUtils.showSyncAlbumDialog(fragment.getParentFragmentManager(), new long[]{fragment.downloadTask.taskId});
                // The menu is dismissed only after the task id and the parent manager have been
                // read from it for the dialog request.
                fragment.dismiss();
                break;
            }
            case 3: {
                UpdateDialog dialog = (UpdateDialog) target;
                UpdateManager.LOG.info("User clicked not now button");
                dialog.dismiss();
                break;
            }
            case 4: {
                VideoActionBarView actionBarView = (VideoActionBarView) target;
                ActionBarListenerHolder holder = actionBarView.actionListener;
                // A bar with no listener attached ignores the tap. The holder is cast to
                // PlayerActionListener, so any other holder type throws here.
                if (holder != null) {
                    app.videoplayer.FullScreenVideoController.showBookmarkSheet(((PlayerActionListener) holder).owner);
                }
                break;
            }
            // Both kinds share one branch, and for both the target must be an Activity.
            case 5:
            case 6:
                ((Activity) target).finish();
                break;
            default:
                throw new IllegalStateException("Unknown click kind " + kind);
        }
    }
}
