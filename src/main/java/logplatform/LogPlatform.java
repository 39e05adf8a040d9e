/*
 * A stateless singleton kept in INSTANCE. warnReinitialized writes one warning line and changes
 * nothing else.
 */
package logplatform;

import android.util.Log;

/**
 * The platform the log library runs on; reports misuse of the library to the Android log.
 */
public final class LogPlatform {
    public static final LogPlatform INSTANCE = new LogPlatform();

    public void warnReinitialized() {
        Log.w("LogPlatform", "Log is already initialized, do not initialize again");
    }
}
