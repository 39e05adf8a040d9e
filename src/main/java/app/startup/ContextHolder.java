/*
 * Holds the context given to MediaMountReceiver through its contextHolder field at startup.
 */
package app.startup;

import android.content.Context;

public final class ContextHolder {

    public final Context ctx;

    public ContextHolder(Context context) {
        this.ctx = context;
    }
}
