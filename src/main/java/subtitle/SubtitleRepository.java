/*
 * Only holds PlayingListener, whose empty default lets an implementer skip the callback. The class
 * itself cannot be instantiated.
 */
package subtitle;

import subtitlemodel.SubtitleItem;

/**
 * The player's subtitles and the listeners told which subtitle plays.
 */
public final class SubtitleRepository {
    private SubtitleRepository() {
    }

    /** Told when another subtitle starts playing; does nothing unless overridden. */
    public interface PlayingListener {
        default void onPlayingChanged(SubtitleItem item) {
        }
    }
}
