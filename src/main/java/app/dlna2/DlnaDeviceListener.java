package app.dlna2;

import a60.f_2;

import android.util.Log;

import app.dlna.DlnaPlayerSession;
import app.dlna.HandlerHolder;

public final class DlnaDeviceListener implements c60.a_2 {
    @Override
    public final void a(f_2 device) {
        DeviceSearchThread.LOG.debug("control point add a device..." + device.b.d("deviceType") + device.b.d("friendlyName"));
        DeviceRegistry reg = DeviceRegistry.INSTANCE;
        synchronized (reg) {
            if (!"urn:schemas-upnp-org:device:MediaRenderer:1".equalsIgnoreCase(device.b.d("deviceType"))) {
                return;
            }
            int count = reg.devices.size();
            for (int i = 0; i < count; i++) {
                if (device.r().equalsIgnoreCase(((f_2) reg.devices.get(i)).r())) {
                    return;
                }
            }
            reg.devices.add(device);
            Log.d("DLNAContainer", "Devices add a device" + device.b.d("deviceType"));
            HandlerHolder listener = reg.listener;
            if (listener != null) {
                listener.handler.addDevice(new DlnaPlayerSession(device));
            }
        }
    }

    @Override
    public final void b(f_2 device) {
        DeviceSearchThread.LOG.debug("control point remove a device");
        DeviceRegistry reg = DeviceRegistry.INSTANCE;
        synchronized (reg) {
            if (!"urn:schemas-upnp-org:device:MediaRenderer:1".equalsIgnoreCase(device.b.d("deviceType"))) {
                return;
            }
            int count = reg.devices.size();
            int i = 0;
            while (true) {
                if (i < count) {
                    if (!device.r().equalsIgnoreCase(((f_2) reg.devices.get(i)).r())) {
                        i++;
                    } else {
                        reg.devices.remove(i);
                        Log.d("DLNAContainer", "Devices remove a device");
                        HandlerHolder listener = reg.listener;
                        if (listener != null) {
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
