/*
 * Shares one static, mutable DelegateRef between the code that sets it and the advertising id
 * work.
 */
package adid;

import app.startup.DelegateRef;

/** Holds the start-up delegate that the advertising id work reports to. */
public final class AdIdHolder {
    public static DelegateRef delegate;
}
