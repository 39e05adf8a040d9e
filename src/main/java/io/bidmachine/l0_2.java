// The app's own merged class under the BidMachine SDK package: only the cases its callers use.
package io.bidmachine;

public class l0_2 implements titlebar.TitleBarClickCallback {
    public Object first;
    public int kind;

    public l0_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onClick(android.view.View view) {
        if (kind == 1) {
            // The player's play list button: the controls hide and the play list pops up over them.
            app.videoplayer.FullScreenVideoController controller = (app.videoplayer.FullScreenVideoController) first;
            app.videoplayer.PlayerUiCallback callback = controller.callback;
            if (callback == null || callback.getCursor() == null || controller.fragmentHolder.getActivity() == null) {
                return;
            }
            controller.hideControllers(false);
            com.welvelix.thvideoplayer.ui.view.PlaylistPopupView popup =
                    new com.welvelix.thvideoplayer.ui.view.PlaylistPopupView(controller.fragmentHolder.getActivity());
            popup.setPlaylistCallback(new app.videoplayer.PlaylistPanelListener(controller));
            controller.playlistView = popup;
            popup.showPlaylist(callback.getCursor(), callback.getCurrentIndex(), controller.repeatMode);
        }
    }
}
