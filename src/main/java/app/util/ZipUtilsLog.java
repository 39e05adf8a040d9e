package app.util;

import app.log.Logger2;

public final class ZipUtilsLog {
    /**
     * Holds the single static logger tagged ZipUtils for shared use.
     */
    public static final Logger2 log = new Logger2("ZipUtils");
}
