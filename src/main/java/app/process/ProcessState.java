/*
 * Shared process state for the timer tasks: the pdaes store and logger, the application context,
 * and the counters that DailyAliveTask and HeartbeatTask increment.
 */
package app.process;

import android.content.Context;

import com.drasavik.application.MainApplication;

import app.log.Logger2;
import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

public final class ProcessState
{
    public static final Logger2 LOG = new Logger2("pdaes");

    public static final KeyValueStore prefs = StoreFactory.create("pdaes");

    public static volatile ProcessState instance;

    public final Context context;

    public volatile boolean started;

    public int progressActiveDays;

    public int heartbeatCount;

    public ProcessState(MainApplication application)
    {
        context = application.getApplicationContext();
    }
}
