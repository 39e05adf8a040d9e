// Stand-in for the player engine's playback analytics tracker (merged into the app, not in the tree): type only.
package app.events;

public interface PlaybackTracker {
}
