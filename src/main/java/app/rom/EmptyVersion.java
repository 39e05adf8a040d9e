/*
 * Version source whose getVersion returns an empty string instead of NullVersionSource's null.
 */
package app.rom;

import app.log.Logger2;

public final class EmptyVersion extends VersionProvider.NullVersionSource {
    public static EmptyVersion instance;

    static {
        Logger2.decrypt("");
    }

    @Override
    public final String getVersion() {
        return "";
    }
}
