/*
 * Carries a decoder name and two millisecond values captured at construction, so that a later call
 * to run reports decoder initialization with exactly those values.
 */
package app.media;

import util.PlatformUtil;

public final class AudioInitNotifier implements Runnable {
    public final ListenerHolder holder;
    public final String decoderName;
    public final long positionMs;
    public final long durationMs;

    public AudioInitNotifier(ListenerHolder holder, String decoderName,
                             long positionMs, long durationMs) {
        this.holder = holder;
        this.decoderName = decoderName;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        String deviceInfo = PlatformUtil.BUILD_INFO;
        // The three values pass through unchanged, in constructor order.
        holder.callback.this$0.t.onAudioDecoderInitialized(decoderName, positionMs, durationMs);
    }
}
