/*
 * Handles two clicks by type. Type 0 opens the rename dialog for the cloud folder the menu was
 * opened on and then closes the menu. Any other type unmutes playback in the cast video screen.
 */
package app.download.ui;

import android.view.View;

import app.log.Logger2;
import cloud.alvania.CloudEntry;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import player2.MediaPlayerView;

public final class PhotoOrCastClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PhotoOrCastClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CloudFolderMenuFragment cloudFolderMenuFragment = (CloudFolderMenuFragment) this.target;
                CloudFolderMenuFragment.MenuListener menuListener = cloudFolderMenuFragment.listener;
                // Rename runs only when a listener is set. The listener must be a
                // CloudEntryActionListener, whose fragment shows the dialog with the folder's id
                // and current name. The menu is dismissed either way.
                if (menuListener != null) {
                    CloudEntry cloudEntry = cloudFolderMenuFragment.folder;
                    CloudDriveFragment cloudDriveFragment = ((CloudEntryActionListener) menuListener).fragment;
                    long j = cloudEntry.id;
                    String str = cloudEntry.name;
                    Logger2 logger2 = CloudDriveFragment.logger;
                    cloudDriveFragment.showRenameDialog(j, str);
                }
                cloudFolderMenuFragment.dismiss();
                break;
            default:
                // The presenter must be a MediaPlayerView; this branch undoes the mute performed
                // by DialogActionClickListener6 type 1.
                PresentableBaseActivity castWebVideoActivity = (CastWebVideoActivity) this.target;
                Logger2 logger22 = CastWebVideoActivity.LOG;
                ((MediaPlayerView) castWebVideoActivity.presenterDelegate.getPresenter()).unmute();
                break;
        }
    }
}
