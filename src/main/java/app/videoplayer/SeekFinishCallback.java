/*
 * Completes a seek started by SeekBarListener. The bottom bar's isSeeking flag is cleared first,
 * whatever the outcome, and then success or failure is logged with the target position.
 */
package app.videoplayer;

import library.version.ComponentFactory;

public final class SeekFinishCallback implements PlayingStateCallback {
    public final SeekBarListener owner;
    public final long position;

    public SeekFinishCallback(SeekBarListener owner, long position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        owner.player.isSeeking = false;
        long pos = position;
        // True is logged as a successful seek and false as a failed one, whatever the parameter's
        // name says.
        if (isPlaying) {
            ComponentFactory.sendMessage("Seek to: ", pos, " success", VideoBottomBar.logger);
        } else {
            VideoBottomBar.logger.error(com.google.android.gms.internal.ads.m_2.d(pos, "Seek to: ", " failed"), null);
        }
    }
}
