// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.adview;

import app.player.dialogs.SubtitleSyncDialog;
import app.videoplayer.FullScreenVideoController;

/**
 * A Runnable that dispatches on kind to a FullScreenVideoController (4) or a SubtitleSyncDialog
 * (6); other kinds return at once.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * target is untyped; kind decides which class run casts it to.
     */
    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // A target that isn't a FullScreenVideoController makes this cast throw
            // ClassCastException.
            case 4:
                // Background playback: the notification follows the new item or title.
                ((FullScreenVideoController) target).updateBackgroundAudioService();
                return;
            case 6:
                // Long press on an offset button: the next step, posted again by startRepeat.
                ((SubtitleSyncDialog) target).startRepeat();
                return;
            // Other kinds leave target untouched.
            default:
                return;
        }
    }
}
