/*
 * Holds a final reference to the CastDeviceDetectManager it was built with and has no behaviour of
 * its own.
 */
package detection;

import app.capture.CastDeviceDetectManager;

/**
 * Carries the detection that the cast device registry tells when the devices found change.
 */
public final class DeviceFoundHandler {
    public final CastDeviceDetectManager target;

    public DeviceFoundHandler(CastDeviceDetectManager target) {
        this.target = target;
    }
}
