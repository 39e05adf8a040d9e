/*
 * Implements AudioTrackSink.Provider without declaring any members of its own.
 */
package app.media;

public final class NoOpListener implements AudioTrackSink.Provider {
}
