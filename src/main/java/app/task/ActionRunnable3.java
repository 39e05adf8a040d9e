/*
 * Runnable that holds a kind code and two untyped values. When run, it casts the values according
 * to the kind and passes them to one of two handlers.
 */
package app.task;

import app.pridaria.WebMediaDetector;
import mediaresult.VideoUrlFetchedResult;
import com.inmobi.media.sh_2;
import kotlin.jvm.functions.Function1;

public final class ActionRunnable3 implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg;

    public ActionRunnable3(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Kind 0 passes both values to a static helper. Any other kind treats target as a video JS
        // bridge and passes the fetched video-URL result to its detector's listener through
        // onRulesLoaded.
        switch (this.kind) {
            case 0: sh_2.a((Function1)this.target, (sh_2)this.arg); return;
            default:
                WebMediaDetector.VideoJsBridge bridge = (WebMediaDetector.VideoJsBridge)this.target;
                VideoUrlFetchedResult result = (VideoUrlFetchedResult)this.arg;
                bridge.detector.listener.onRulesLoaded(result);
                return;
        }
    }
}
