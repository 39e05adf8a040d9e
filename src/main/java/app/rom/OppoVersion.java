/*
 * Lazily created single version source that returns its ROM's version system property through
 * AppUtils.getSystemProperty. getInstance checks instance, then checks again inside a lock on the
 * class. Concurrent first calls thus create one object, and later calls skip the lock.
 */
package app.rom;

import app.log.Logger2;

import app.util.AppUtils;

public final class OppoVersion extends VersionProvider.NullVersionSource {
    public static OppoVersion instance;

    static {
        Logger2.decrypt("");
    }

    public static OppoVersion getInstance() {
        if (instance == null) {
            synchronized (OppoVersion.class) {
                if (instance == null) {
                    instance = new OppoVersion();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getVersion() {
        return AppUtils.getSystemProperty("ro.build.version.opporom");
    }
}
