/*
 * Declares the renderer contract plus static helpers that combine and test capability bit flags.
 */
package io.bidmachine.media3.exoplayer;

public interface Renderer {

    interface WakeupListener {
    }

    String getName();

    int supportsMixedMimeTypeAdaptation() throws ExoPlaybackException;

    int supportsFormat(io.bidmachine.media3.common.Format format) throws ExoPlaybackException;

    static int createCapabilities(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAccelSupport) {
        return formatSupport | adaptiveSupport | tunnelingSupport | 128 | hardwareAccelSupport;
    }

    static boolean isFormatSupported(int supportsFormatFlags, boolean allowExceedsCapabilities) {
        // Only the low three bits are tested. For example, flags 11 give 3, which is accepted only
        // when allowExceedsCapabilities is true, while 4 is always accepted.
        int formatSupport = supportsFormatFlags & 7;
        return formatSupport == 4 || (allowExceedsCapabilities && formatSupport == 3);
    }
}
