/*
 * Runs one deferred call on a stored pair, and kind picks the call. Kind 0 passes a Ca and a
 * string to Ca.a. Kind 1 passes an image view and a shape to a static image helper. Any other kind
 * forwards an event to the dispatcher held in a listener's field b.
 */
package app.task;

import android.widget.ImageView;

import com.inmobi.media.Ca;

public final class ImageRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public ImageRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Ca.a((Ca) first, (String) second);
                return;
            case 1:
                com.mbridge.msdk.config.dynamic.utils.image.b_2.i((ImageView) first, (com.mbridge.msdk.video.dynview.shape.a_2) second);
                return;
            default:
                {
                    r5.u_2.a_2 listener = (r5.u_2.a_2) first;
                    b5.c_2 event = (b5.c_2) second;
                    // The dispatcher is taken from the listener at run time, so a later change to
                    // that field is seen here.
                    r5.u_2 dispatcher = listener.b;
                    String tag = v4.h0_2.a;
                    dispatcher.d(event);
                    return;
                }
        }
    }
}
