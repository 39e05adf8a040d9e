/*
 * Opens the playlist popup from the title bar's playlist button. It logs a click_playlist
 * analytics event and creates a PlaylistPopupView on the top-bar helper if none is held yet. It
 * wires the popup to the playlist host through PlaylistCallbackImpl and shows the host's media
 * list, current index and repeat mode.
 */
package app.player.ui;

import android.content.Context;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.PlayerTopBarHelper;
import com.welvelix.thvideoplayer.ui.view.PlaylistCallbackImpl;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import app.player.model.RepeatMode;
import app.player.settings.VideoPlayerController;
import app.playlist.MediaList;
import app.videoplayer.PlayerUiCallback;
import app.videoplayer.PlaylistAction;
import analytics.AnalyticsTracker;

public final class PlaylistMenuClickListener implements TitleBar.ButtonClickListener {
    public final PlayerTopBarHelper menuPanel;
    public final Context context;
    public final PlaylistAction playlistHost;

    public PlaylistMenuClickListener(PlayerTopBarHelper menuPanel, Context context,
                                     PlayerUiCallback playlistHost) {
        this.menuPanel = menuPanel;
        this.context = context;
        this.playlistHost = playlistHost;
    }

    @Override
    public final void onButtonClick(View v) {
        AnalyticsTracker.getInstance().trackEvent("click_playlist", null);
        PlayerTopBarHelper panel = menuPanel;
        // While the helper still holds a popup, clicks create no new one; the analytics event
        // above is still logged.
        if (panel.playlistPopup != null) {
            return;
        }
        panel.playlistPopup = new PlaylistPopupView(context);
        panel.playlistPopup.setPlaylistCallback(
                new PlaylistCallbackImpl(panel, playlistHost));
        MediaList cursor = playlistHost.getCursor();
        int currentIndex = playlistHost.getCurrentIndex();
        // The constructor only accepts a PlayerUiCallback, so this cast holds. Repeat mode falls
        // back to RepeatList when the owner has no controller.
        VideoPlayerController controller = ((PlayerUiCallback) playlistHost).owner.controller;
        panel.playlistPopup.showPlaylist(
                cursor,
                currentIndex,
                controller != null ? controller.repeatMode : RepeatMode.RepeatList);
    }
}
