/*
 * Reads the CloudEnabled flag under the vd key on every call, so a config change takes effect at
 * the next check.
 */
package app.dispatch;

import app.remoteconfig.RemoteConfig;

/**
 * Whether the cloud drive is on, as the remote config says (on by default).
 */
public final class CloudSwitch {
    private CloudSwitch() {
    }

    public static boolean isEnabled() {
        return RemoteConfig.getInstance().getBoolean("vd", "CloudEnabled", true);
    }
}
