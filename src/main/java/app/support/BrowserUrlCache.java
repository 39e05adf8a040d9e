/*
 * Lazily created singleton that holds the last BrowserUrlData together with the time it was
 * stored. That time starts at zero, so a new cache holds no data yet. getInstance builds it once
 * from the application context, using double-checked locking on the volatile instance field.
 */
package app.support;

import android.content.Context;

import com.drasavik.main.model.BrowserUrlData;

public final class BrowserUrlCache {
    public static volatile BrowserUrlCache instance;
    public final Context appContext;
    public long lastUpdateTime;
    public BrowserUrlData urlData;

    public BrowserUrlCache(Context context) {
        this.lastUpdateTime = 0L;
        this.appContext = context.getApplicationContext();
    }

    public static BrowserUrlCache getInstance(Context context) {
        if (BrowserUrlCache.instance == null) {
            synchronized (PendingSetHolder.class) {
                if (BrowserUrlCache.instance == null) {
                    BrowserUrlCache.instance = new BrowserUrlCache(context.getApplicationContext());
                }
            }
        }
        return BrowserUrlCache.instance;
    }
}
