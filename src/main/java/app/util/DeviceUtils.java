/*
 * Non-instantiable holder whose only field is its logger, tagged DeviceUtils.
 */
package app.util;

import app.log.Logger2;

/**
 * Facts about the device.
 */
public final class DeviceUtils {

    public static final Logger2 LOG = new Logger2("DeviceUtils");

    private DeviceUtils() {
    }
}
