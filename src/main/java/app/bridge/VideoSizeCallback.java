/*
 * Wraps one target as either a converter that passes it and the input to an SDK routine, or a
 * listener event that reports it as the new video size.
 */
package app.bridge;

import com.applovin.impl.j5_2;

public final class VideoSizeCallback implements util.ListenerSet.Event, transform.Converter {

    public final Object target;

    public VideoSizeCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object apply(Object p1) {
        return com.applovin.impl.sdk.ad.b_2.y((com.applovin.impl.sdk.ad.b_2) target, (j5_2) p1);
    }

    @Override
    public void invoke(Object p1) {
        ((media.Player.Listener) p1).onVideoSizeChanged((media.VideoSize) target);
    }
}
