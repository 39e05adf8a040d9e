/*
 * Writes a speed label into a bottom bar's speed action view when that view is a TextView, then
 * has the bar update its speed text.
 */
package app.videoplayer;

import android.view.View;
import android.widget.TextView;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

import app.player.model.PlaybackInfo;

public final class SpeedTextConsumer implements Consumer {
    public final String text;

    public SpeedTextConsumer(String str) {
        text = str;
    }

    @Override
    public final void accept(Object obj) {
        VideoBottomBarView videoBottomBarView = (VideoBottomBarView) obj;
        View speedView = videoBottomBarView.findActionView(PlaybackInfo.SPEED);
        if (speedView instanceof TextView) {
            ((TextView) speedView).setText(text);
        }
        // Runs even when no TextView was found, so the bar's own speed text update always happens.
        videoBottomBarView.updateSpeedText();
    }
}
