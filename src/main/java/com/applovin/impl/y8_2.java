// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.subtitle2.SubtitleRenderer;
import app.videoplayer.VideoPlayerControl;

/**
 * Posted action on a SubtitleRenderer; only kind 1 acts, and other kinds return at once.
 */
public final class y8_2 implements Runnable {
    public final Object target;
    public final int kind;

    public y8_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // The subtitle follows the player's position; the renderer schedules the next check.
                SubtitleRenderer renderer = (SubtitleRenderer) target;
                VideoPlayerControl player = renderer.videoPlayer;
                // With no player attached there is no position to read, so this run skips the
                // update.
                if (player != null) {
                    // The player's position is read at run time, not when the action was posted.
                    renderer.updateForPosition(player.getPosition2());
                }
                return;
            }
            default:
                return;
        }
    }
}
