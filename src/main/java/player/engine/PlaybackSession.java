package player.engine;

/** A playback session of the player engine. */
public final class PlaybackSession {
    /** A handle on an ad load within the session. */
    public interface AdLoadHandle extends ads5.AdManager.AdLoadHandle {
    }
}
