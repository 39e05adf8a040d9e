/*
 * Turns a string consumer into a long consumer: each duration string goes through
 * CastUtils.parseTime and the result is passed on, so parseTime's rules apply, including for null
 * input.
 */
package callback;

import videoplayer.api.CastUtils;
import videoplayer.api.Consumer2;

/**
 * Passes the media duration a DLNA renderer reports (HH:mm:ss, or null when it gave none) to the
 * consumer in milliseconds.
 */
public final class DurationCallback implements Consumer2<String> {
    public final Consumer2<Long> callback;

    public DurationCallback(Consumer2<Long> callback) {
        this.callback = callback;
    }

    @Override
    public void accept(String duration) {
        callback.accept(CastUtils.parseTime(duration));
    }
}
