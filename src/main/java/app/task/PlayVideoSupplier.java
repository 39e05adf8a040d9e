/*
 * Function0 that returns Tc.e for a Tc target when kind is 0. Otherwise it builds the log text
 * "Callback - onPlayVideo: " followed by the target string via IdentityEvent.concat.
 */
package app.task;

import app.events.IdentityEvent;

import com.inmobi.media.Tc;
import kotlin.jvm.functions.Function0;

public final class PlayVideoSupplier implements Function0 {

    public final int kind;
    public final Object target;

    public PlayVideoSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return Tc.e((Tc)this.target);
            default: return IdentityEvent.concat("Callback - onPlayVideo: ", (String)this.target);
        }
    }
}
