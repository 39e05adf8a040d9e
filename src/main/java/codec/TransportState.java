/*
 * The constant names match the standard's state strings exactly.
 */
package codec;

/**
 * The transport state a DLNA renderer reports (AVTransport TransportState).
 */
public enum TransportState {
    NO_MEDIA_PRESENT, STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK
}
