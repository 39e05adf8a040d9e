/*
 * Keeps DeviceRegistry's list in step with the devices a control point reports, tracking only
 * MediaRenderer:1 devices. Both callbacks lock the registry and compare devices by UDN, ignoring
 * case. When a listener is set, they tell it about the change through a new DlnaPlayerSession
 * wrapper.
 */
package app.dlna2;

import a60.Device;

import android.util.Log;

import app.dlna.DlnaPlayerSession;
import app.dlna.HandlerHolder;

public final class DlnaDeviceListener implements c60.DeviceChangeListener {
    @Override
    public final void deviceAdded(Device device) {
        DeviceSearchThread.LOG.debug("control point add a device..." + device.node.get("deviceType") + device.node.get("friendlyName"));
        DeviceRegistry reg = DeviceRegistry.INSTANCE;
        synchronized (reg) {
            // The type test runs inside the lock. Devices of any other type are logged above but
            // never stored or reported.
            if (!"urn:schemas-upnp-org:device:MediaRenderer:1".equalsIgnoreCase(device.node.get("deviceType"))) {
                return;
            }
            // A UDN already in the list makes the add do nothing. Repeated announcements of one
            // renderer therefore keep a single entry and notify the listener once.
            int count = reg.devices.size();
            for (int i = 0; i < count; i++) {
                if (device.getUdn().equalsIgnoreCase(((Device) reg.devices.get(i)).getUdn())) {
                    return;
                }
            }
            reg.devices.add(device);
            Log.d("DLNAContainer", "Devices add a device" + device.node.get("deviceType"));
            HandlerHolder listener = reg.listener;
            if (listener != null) {
                listener.handler.addDevice(new DlnaPlayerSession(device));
            }
        }
    }

    @Override
    public final void deviceRemoved(Device device) {
        DeviceSearchThread.LOG.debug("control point remove a device");
        DeviceRegistry reg = DeviceRegistry.INSTANCE;
        synchronized (reg) {
            if (!"urn:schemas-upnp-org:device:MediaRenderer:1".equalsIgnoreCase(device.node.get("deviceType"))) {
                return;
            }
            // Removes at most the first entry with a matching UDN, then stops. The listener is
            // told only when such an entry was found.
            int count = reg.devices.size();
            int i = 0;
            while (true) {
                if (i < count) {
                    if (!device.getUdn().equalsIgnoreCase(((Device) reg.devices.get(i)).getUdn())) {
                        i++;
                    } else {
                        reg.devices.remove(i);
                        Log.d("DLNAContainer", "Devices remove a device");
                        HandlerHolder listener = reg.listener;
                        if (listener != null) {
                            // The session is built from the device passed in, not from the stored
                            // entry that was removed.
                            listener.handler.removeDevice(new DlnaPlayerSession(device));
                            break;
                        }
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }
}
