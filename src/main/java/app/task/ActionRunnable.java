/*
 * Holds a deferred call to one of two static helpers, with its arguments stored up front. Kind 0
 * passes first as a Tj and second as a Bitmap to Cj.a. Any other kind passes them as a Wd and its
 * error type to Wd.k.
 */
package app.task;

import android.graphics.Bitmap;

import com.inmobi.media.Cj;
import com.inmobi.media.Tj;
import com.ironsource.Wd;
import com.ironsource.mediationsdk.logger.IronSourceError;

public final class ActionRunnable implements Runnable {
    public final Object first;
    public final Object second;
    /**
     * Only 0 has its own branch. Any other value, negative ones included, takes the default
     * branch, and first and second must then fit those casts.
     */
    public final int kind;

    public ActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Cj.a((Tj) first, (Bitmap) second);
                return;
            default:
                Wd.k((Wd) first, (IronSourceError) second);
                return;
        }
    }
}
