package app.util;

import app.log.Logger2;

public final class ThreadCheckerLog {
    /**
     * Holds the single static logger tagged ThreadChecker for shared use.
     */
    public static final Logger2 log = new Logger2("ThreadChecker");
}
