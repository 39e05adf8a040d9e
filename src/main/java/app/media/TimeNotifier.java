/*
 * Captures one millisecond position so that a later run forwards it unchanged to
 * onAudioPositionAdvancing through the holder.
 */
package app.media;

import util.PlatformUtil;

public final class TimeNotifier implements Runnable {
    public final ListenerHolder holder;
    public final long positionMs;

    public TimeNotifier(ListenerHolder holder, long positionMs) {
        this.holder = holder;
        this.positionMs = positionMs;
    }

    @Override
    public final void run() {
        String deviceInfo = PlatformUtil.BUILD_INFO;
        holder.callback.this$0.t.onAudioPositionAdvancing(positionMs);
    }
}
