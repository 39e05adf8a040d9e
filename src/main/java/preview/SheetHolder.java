/*
 * Callers set the fields directly; isPlayerReady is true only with both a player and the prepared
 * flag, and updateMuteIcon picks the icon from muted.
 */
package preview;

import android.media.MediaPlayer;
import android.widget.ImageView;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The player of a video preview sheet and its mute button.
 */
public class SheetHolder {
    /** Null until the preview is opened. */
    public MediaPlayer mediaPlayer;
    /** Set once the player is prepared. */
    public boolean prepared;
    public boolean muted;
    public ImageView muteIcon;

    public boolean isPlayerReady() {
        return mediaPlayer != null && prepared;
    }

    public void updateMuteIcon() {
        // With no icon set the call does nothing, so it is harmless before the view is bound.
        if (muteIcon != null) {
            muteIcon.setImageResource(muted ? R.drawable.ic_volume_off : R.drawable.ic_volume_on);
        }
    }
}
