/*
 * One click listener class that serves two targets, chosen by kind. Kind 0 treats the target as
 * the video action bar and calls onAbRepeatClick on its action listener. Any other kind treats the
 * target as the cloud photo viewer activity and toggles its bars.
 */
package app.player.ui;

import android.view.KeyEvent;
import android.view.View;

import playback.ActionBarListenerHolder;
import app.videoplayer.PlayerActionListener;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.main.ui.activity.cloud.CloudPhotoViewActivity;

public final class SwitchableClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public SwitchableClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                VideoActionBarView actionBarView = (VideoActionBarView) target;
                ActionBarListenerHolder holder = actionBarView.actionListener;

                // With no action listener set on the action bar, the click is ignored.
                if (holder != null) {
                    ((PlayerActionListener) holder).onAbRepeatClick();
                }
                break;

            default:
                // If a nonzero kind is paired with any other target, this cast throws
                // ClassCastException.
                final CloudPhotoViewActivity activity = (CloudPhotoViewActivity) target;

                // barsVisible decides the direction, so each click flips the bars between shown
                // and hidden.
                if (activity.barsVisible) {
                    activity.hideBars();
                } else {
                    activity.showBars();
                }

                break;
        }
    }
}
