/*
 * Binds one target either to a title-bar click or to a player listener event. A click opens the
 * feedback screen only when the network is up; as an event, it forwards a snapshot's
 * play-when-ready flag and playback state together.
 */
package app.bridge;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

import app.download.ui.DownloadedParentListFragment;
import app.util.AppUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class FeedbackActionHandler implements util.ListenerSet.Event, TitleBar.TitleBarClickCallback {

    public final Object target;

    public FeedbackActionHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View p1) {
        DownloadedParentListFragment fragment = (DownloadedParentListFragment) target;
        FragmentActivity activity = fragment.getActivity();
        // The activity is null once the fragment is detached, and then the click does nothing.
        if (activity != null) {
            if (AppUtils.isNetworkAvailable(activity)) {
                fragment.startActivity(new Intent(activity, FeedbackActivity.class));
            } else {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, R.string.msg_network_error, 1).show();
            }
        }
    }

    @Override
    public void invoke(Object p1) {
        PlayerStateSnapshot state = (PlayerStateSnapshot) target;
        ((media.Player.Listener) p1).onPlayerStateChanged(state.playWhenReady, state.playbackState);
    }
}
