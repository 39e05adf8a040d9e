/*
 * Version source that returns its ROM's version system property, read with
 * AppUtils.getSystemProperty.
 */
package app.rom;

import app.log.Logger2;

import app.util.AppUtils;

public final class EmuiVersion extends VersionProvider.NullVersionSource {
    public static EmuiVersion instance;

    static {
        Logger2.decrypt("");
    }

    @Override
    public final String getVersion() {
        return AppUtils.getSystemProperty("ro.build.version.emui");
    }
}
