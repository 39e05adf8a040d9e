/*
 * Declares the VersionSource contract, a single getVersion method, and NullVersionSource, whose
 * getVersion returns null. Every ROM-specific source in this package extends NullVersionSource and
 * inherits that null unless it overrides getVersion.
 */
package app.rom;

import app.log.Logger2;

public final class VersionProvider {
    public static NullVersionSource defaultSource;

    static {
        Logger2.decrypt("");
    }

    public interface VersionSource {
        String getVersion();
    }

    public static class NullVersionSource implements VersionSource {
        @Override
        public String getVersion() {
            return null;
        }
    }
}
