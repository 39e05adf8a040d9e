/*
 * Routes one click to one of two actions picked by the type given at construction, with the target
 * cast to match: type 0 closes a PlayVideoTipsDialog, and any other type switches sound on a
 * SheetHolder preview.
 */
package app.ui.dialog;

import android.media.MediaPlayer;
import android.view.View;

import preview.SheetHolder;

public final class ActionClickListener4 implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * The target must be the class that the type expects, or the cast in onClick throws
     * ClassCastException.
     */
    public ActionClickListener4(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((PlayVideoTipsDialog) this.target).dismiss();
                return;
            default:
                // Toggles the preview's mute state
                SheetHolder sheetHolder = (SheetHolder) this.target;
                // Clicks made before the player is ready are ignored, so muted and the icon stay
                // as they were.
                if (sheetHolder.isPlayerReady()) {
                    if (sheetHolder.muted) {
                        MediaPlayer mediaPlayer = sheetHolder.mediaPlayer;
                        // With no MediaPlayer the muted flag still flips, so the icon follows the
                        // flag rather than the real volume.
                        if (mediaPlayer != null) {
                            mediaPlayer.setVolume(1.0f, 1.0f);
                        }
                        sheetHolder.muted = false;
                    } else {
                        MediaPlayer mediaPlayer2 = sheetHolder.mediaPlayer;
                        if (mediaPlayer2 != null) {
                            mediaPlayer2.setVolume(0.0f, 0.0f);
                        }
                        sheetHolder.muted = true;
                    }
                    // The icon is refreshed after the flag changes, so it reads the new state.
                    sheetHolder.updateMuteIcon();
                    return;
                }
                return;
        }
    }
}
