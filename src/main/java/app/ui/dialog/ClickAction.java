/*
 * Routes one View click to one of two handlers picked by an integer kind fixed at construction.
 * Inside onClick, the target and payload are cast to the types that kind expects.
 */
package app.ui.dialog;

import android.view.View;

import app.download.ui.DownloadedListFragment;
import app.log.Logger2;
import app.player.model.PlaybackInfo;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;
import java.io.Serializable;

/**
 * Kind 0 shares the task ids in payload through a DownloadedListFragment parent, leaves edit mode
 * and closes the BottomBarMoreInAlbumDialog. Any other kind applies a PlaybackInfo payload to a
 * VideoBottomBarView.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a long[] for kind 0 and a PlaybackInfo for every other kind; a mismatch fails with
     * ClassCastException at click time.
     */
    public final Serializable payload;
    /**
     * A BottomBarMoreInAlbumDialog for kind 0, a VideoBottomBarView otherwise.
     */
    public final Object target;

    public ClickAction(Object target, Serializable payload, int type) {
        this.kind = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int type = this.kind;
        Serializable serializable = this.payload;
        Object obj = this.target;
        switch (type) {
            case 0:
                BottomBarMoreInAlbumDialog bottomBarMoreInAlbumDialog = (BottomBarMoreInAlbumDialog) obj;
                long[] jArr = (long[]) serializable;
                if (bottomBarMoreInAlbumDialog.getParentFragment() instanceof DownloadedListFragment) {
                    // With a DownloadedListFragment parent and a null id array the method returns
                    // early, so the dialog stays open; with any other parent it only dismisses.
                    if (jArr == null) {
                        return;
                    }
                    DownloadedListFragment albumBrowserFragment = (DownloadedListFragment) bottomBarMoreInAlbumDialog.getParentFragment();
                    albumBrowserFragment.presenterDelegate.getPresenter().shareFiles(jArr);
                    albumBrowserFragment.updateEditMode(false);
                }
                bottomBarMoreInAlbumDialog.dismissAllowingStateLoss();
                return;
            default:
                // Every kind other than 0, not just 1, lands here.
                VideoBottomBarView videoBottomBarView = (VideoBottomBarView) obj;
                PlaybackInfo playbackInfo = (PlaybackInfo) serializable;
                Logger2 logger2 = VideoBottomBarView.LOG;
                videoBottomBarView.handleItemClick(playbackInfo);
                return;
        }
    }
}
