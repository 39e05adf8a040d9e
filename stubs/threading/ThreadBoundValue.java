// Stand-in for ExoPlayer's value kept for two threads (threading.ThreadBoundValue in the app): the
// playback thread's copy and the application thread's copy.
package threading;

import android.os.Handler;

public final class ThreadBoundValue {
    public final Handler playbackHandler;
    public final Handler applicationHandler;
    public Object playbackValue;
    public Object applicationValue;

    public ThreadBoundValue(Handler playbackHandler, Handler applicationHandler, Object initialValue) {
        this.playbackHandler = playbackHandler;
        this.applicationHandler = applicationHandler;
        this.playbackValue = initialValue;
        this.applicationValue = initialValue;
    }

    public void set(Object value) {
        playbackValue = value;
        applicationValue = value;
    }
}
