/*
 * Counterpart used by SeekBarBoundedListener. It clears that listener's bottom bar isSeeking flag
 * on any outcome, then logs the target, which may have been clamped to a loop point, as a
 * successful or failed seek.
 */
package app.videoplayer;

import library.version.ComponentFactory;

public final class SeekFinishCallbackB implements PlayingStateCallback {
    public final SeekBarBoundedListener owner;
    public final long position;

    public SeekFinishCallbackB(SeekBarBoundedListener owner, long position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        owner.player.isSeeking = false;
        long pos = position;
        // True is treated as seek success and false as failure, regardless of the parameter's
        // name.
        if (isPlaying) {
            ComponentFactory.sendMessage("Seek to: ", pos, " success", VideoBottomBar.logger);
        } else {
            VideoBottomBar.logger.error(com.google.android.gms.internal.ads.m_2.d(pos, "Seek to: ", " failed"), null);
        }
    }
}
