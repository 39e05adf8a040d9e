package appcontext;

import android.content.Context;

/** The application context, set at start-up before the download state database is made. */
public final class AppContextHolder {
    /**
     * Static and unset until assigned, so reading it earlier yields null.
     */
    public static Context context;
}
