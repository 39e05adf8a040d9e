/*
 * Multi-role listener whose single owner field is cast differently by each interface method. For
 * the video bottom bar, a click opens a playlist popup, but only when the player session, host
 * fragment, media list and context are all present. For the developer menu, item ids open dialogs,
 * refresh remote config or open the misc info screen. As a consumer, it notifies a subtitle
 * playing listener about the owner item. Calling a method whose cast does not match the owner
 * throws ClassCastException.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.applovin.impl.u4_2;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.common.ui.MiscInfoActivity;

import subtitle.SubtitleRepository;
import subtitlemodel.SubtitleItem;
import app.playlist.MediaList;
import app.videoplayer.VideoBottomBar;
import app.videoplayer.BackgroundAudioManager;
import app.videoplayer.PlayerControlListener;
import app.player.settings.VideoPlayerController;
import app.support.ConfigPrefs;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigManager2;
import app.player.model.RepeatMode;
import callbacks.CallbackList;
import ui.SelectionDialogController;

public final class DeveloperMenuCallbacks implements SelectionDialogController.SelectionListener, u4_2.b_2, TitleBar.TitleBarClickCallback, CallbackList.Consumer2 {

    public DeveloperMenuCallbacks(Object t) {
        super();
        this.owner = t;
    }

    public final Object owner;

    @Override
    public final void a(boolean a, Object t1, Object t2) {
        // Forwards the owner, cast to u4_2.a_2, together with the three arguments to u4_2.c,
        // unchanged.
        u4_2.c((u4_2.a_2) owner, a, t1, t2);
    }

    @Override
    public final void onClick(View view) {
        VideoBottomBar bottomBar = (VideoBottomBar) owner;
        BackgroundAudioManager manager = bottomBar.session;
        if (manager != null) {
            Fragment fragment = bottomBar.listener;
            if (fragment != null) {
                VideoPlayerController player = manager.controller;
                // The media list is read only when a controller exists; if there is no list, the
                // click does nothing.
                MediaList list = player != null ? player.videoAdapter : null;
                if (list != null) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        bottomBar.videoView = new PlaylistPopupView(context);
                        // The popup reports playlist actions back through a PlayerControlListener
                        // bound to this bottom bar.
                        bottomBar.videoView.setPlaylistCallback(new PlayerControlListener(bottomBar));
                        PlaylistPopupView videoView = bottomBar.videoView;
                        VideoPlayerController data = bottomBar.session.controller;
                        // The controller is read again from the session. With no controller, the
                        // index is -1 and repeat falls back to RepeatList.
                        int currentIndex = data != null ? data.currentIndex : -1;
                        RepeatMode repeatMode = data != null ? data.repeatMode : RepeatMode.RepeatList;
                        videoView.showPlaylist(list, currentIndex, repeatMode);
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(int position, int id) {
        DeveloperActivity activity = (DeveloperActivity) owner;
        int flag = DeveloperActivity.DEFAULT_FLAG;
        // Only id is used. Ids other than 0, 4, 6 and 8 do nothing.
        switch (id) {

            case 0:
                new DeveloperActivity.DebugChangeInstallTimeDialog().show(
                        activity.getSupportFragmentManager(),
                        "InstallTimeDialogFragment"
                );
                return;

            case 4:
                // Reads the stored "user_random_number", with a default of -1, and hands it to the
                // dialog as its "currentNumber" argument.
                int tmp8 = ConfigPrefs.prefs.getInt(activity, -1, "user_random_number");
                DeveloperActivity.UserRandomNumberDialog s = new DeveloperActivity.UserRandomNumberDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("currentNumber", tmp8);
                s.setArguments(bundle);
                s.show(activity.getSupportFragmentManager(), "UserRandomNumberDialogFragment");
                return;

            case 6:
                RemoteConfig tmp3 = RemoteConfig.getInstance();
                // When remote config is not ready, the refresh is skipped with a log entry, but
                // the toast and delayed reload below still run.
                if (!tmp3.ready) {
                    RemoteConfig.LOG.error("Not ready. Skip refreshFromServer", null);
                } else {
                    // Fetching happens only when the manager is ready and holds a remote config
                    // instance.
                    if (RemoteConfigManager2.isReady() && RemoteConfigManager2.remoteConfig != null) {
                        RemoteConfigManager2.fetchAndActivate(false);
                    }
                }

                Toast.makeText(activity, "Refreshing Remote Config...", 0).show();
                // After 2 s, DelayedActionRunnable kind 0 reloads this activity's info items,
                // unless the activity has been destroyed by then.
                new Handler().postDelayed(new DelayedActionRunnable(activity, 0), 2000);
                return;

            case 8:
                // Falls into the empty default, so nothing follows the launch.
                activity.startActivity(new Intent(activity, MiscInfoActivity.class));
            default:
        }
    }

    @Override
    public final void invoke(Object t) {
        // The owner is the subtitle item, and each listener passed to invoke is told that this
        // item is now playing.
        SubtitleItem item = (SubtitleItem) owner;
        ((SubtitleRepository.PlayingListener) t).onPlayingChanged(item);
    }
}
