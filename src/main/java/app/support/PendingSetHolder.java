/*
 * Lazily created singleton that owns one HashSet, shared by every caller of getInstance, plus the
 * application context. Creation uses double-checked locking on the volatile instance field.
 * HashSet itself is not synchronized, so callers on different threads must guard the set
 * themselves.
 */
package app.support;

import android.content.Context;

import java.util.HashSet;

public final class PendingSetHolder {
    public static volatile PendingSetHolder instance;
    public final Context appContext;
    public final HashSet pendingSet;
    public PendingSetHolder(Context context) {
        this.appContext = context.getApplicationContext();
        this.pendingSet = new HashSet();
    }
    public static PendingSetHolder getInstance(Context context) {
        if (PendingSetHolder.instance == null) {
            synchronized (PendingSetHolder.class) {
                if (PendingSetHolder.instance == null) {
                    PendingSetHolder.instance = new PendingSetHolder(context.getApplicationContext());
                }
            }
        }
        return PendingSetHolder.instance;
    }
}
