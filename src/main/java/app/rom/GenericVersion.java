/*
 * Version source that returns the result of AppUtils.getSystemProperty for the fixed key in
 * getVersion, in place of NullVersionSource's null.
 */
package app.rom;

import app.log.Logger2;

import app.util.AppUtils;

public final class GenericVersion extends VersionProvider.NullVersionSource {
    public static GenericVersion instance;

    static {
        Logger2.decrypt("");
    }

    @Override
    public final String getVersion() {
        return AppUtils.getSystemProperty("");
    }
}
