/*
 * Plain holder of an application Context field and a volatile static slot for one shared instance.
 */
package app.support;

import android.content.Context;

public final class AppContextHolder {
    public Context appContext;
    public static volatile AppContextHolder instance;
}
