// UPnP stand-in: the app's merged UPnP control point library, written anew from its callers.
package c60;

import a60.Device;

/**
 * Hears renderers and other UPnP devices come and go: deviceAdded when one is found, deviceRemoved when
 * it leaves or its announcement expires.
 */
public interface DeviceChangeListener {
    /**
     * Receives each device when it is found, as a Device object.
     */
    void deviceAdded(Device device);

    /**
     * Receives a device that is leaving; implementations that keep a device list drop it here.
     */
    void deviceRemoved(Device device);
}
