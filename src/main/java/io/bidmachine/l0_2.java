// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine;

/**
 * One object serves two callbacks. kind picks the one that acts, and first is cast to the type
 * that kind needs.
 */
public class l0_2 implements titlebar.TitleBarClickCallback, com.github.chrisbanes.photoview.OnOutsidePhotoTapListener {
    public Object first;
    public int kind;

    public l0_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onClick(android.view.View view) {
        // Only kind 1 reacts to a click.
        if (kind == 1) {
            // The player's play list button: the controls hide and the play list pops up over them.
            app.videoplayer.FullScreenVideoController controller = (app.videoplayer.FullScreenVideoController) first;
            app.videoplayer.PlayerUiCallback callback = controller.callback;
            // Returns with no change when there is no callback or cursor, or the fragment has no
            // activity, since the popup is built from that activity and the play list needs the
            // cursor.
            if (callback == null || callback.getCursor() == null || controller.fragmentHolder.getActivity() == null) {
                return;
            }
            // The controls are hidden before the popup is built, so they are already gone when it
            // appears.
            controller.hideControllers(false);
            com.welvelix.thvideoplayer.ui.view.PlaylistPopupView popup =
                    new com.welvelix.thvideoplayer.ui.view.PlaylistPopupView(controller.fragmentHolder.getActivity());
            popup.setPlaylistCallback(new app.videoplayer.PlaylistPanelListener(controller));
            // The popup is stored on the controller before it is shown.
            controller.playlistView = popup;
            // Cursor, current index and repeat mode are read at this moment, so the list reflects
            // the state at the time of the click.
            popup.showPlaylist(callback.getCursor(), callback.getCurrentIndex(), controller.repeatMode);
        }
    }

    @Override
    public void onOutsidePhotoTap(android.widget.ImageView imageView) {
        // Only kind 4 reacts; first must be a photo holder.
        if (kind == 4) {
            // A tap beside a photo of the photo viewer: its bars hide when shown and show when
            // hidden, as a tap on the photo does.
            com.drasavik.main.ui.activity.PhotoItemClickListener listener =
                    ((com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity.PhotoAdapter.PhotoViewHolder) first).adapter.itemClickListener;
            // A holder whose adapter has no click listener ignores the tap.
            if (listener != null) {
                // toolbarVisible decides the direction of each toggle.
                if (listener.activity.toolbarVisible) {
                    listener.activity.hideBars();
                } else {
                    listener.activity.showBars();
                }
            }
        }
    }
}
