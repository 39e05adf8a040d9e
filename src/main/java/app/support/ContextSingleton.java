/*
 * Lazily creates one process-wide holder of the application Context using double-checked locking
 * on the volatile instance field. Only the first call's context is used, and later calls return
 * the same holder whatever they pass.
 */
package app.support;

import android.content.Context;

import app.log.Logger2;

public final class ContextSingleton {

    public final static Logger2 log =
            Logger2.forClass(ContextSingleton.class);

    public final Context context;

    public static volatile ContextSingleton instance = null;

    public static ContextSingleton getInstance(Context context) {
        if (instance == null) {
            synchronized (ContextSingleton.class) {
                if (instance == null) {
                    instance = new ContextSingleton(
                            context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public ContextSingleton(Context context) {
        this.context = context;
    }
}
