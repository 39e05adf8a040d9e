/*
 * Lazily created single version source that returns its ROM's version system property through
 * AppUtils.getSystemProperty. getInstance checks instance, then checks again under a lock on the
 * class. Concurrent first calls thus build one object, and later calls skip the lock.
 */
package app.rom;

import app.log.Logger2;

import app.util.AppUtils;

public final class VivoVersion extends VersionProvider.NullVersionSource {
    public static VivoVersion instance;

    static {
        Logger2.decrypt("");
    }

    public static VivoVersion getInstance() {
        if (instance == null) {
            synchronized (VivoVersion.class) {
                if (instance == null) {
                    instance = new VivoVersion();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getVersion() {
        return AppUtils.getSystemProperty("ro.vivo.os.version");
    }
}
