package app.dlna2;

import a60.a_2;
import a60.f_2;
import a60.j_2;

import app.log.Logger2;

public final class DlnaVideoPlayController {
    public static final Logger2 LOG = new Logger2("DLNAVideoPlayController");

    public static String getVolumeDbRange(f_2 device, String argumentName) {
        j_2 service = device.l("urn:schemas-upnp-org:service:RenderingControl:1");
        if (service != null) {
            a_2 getVolumeDbRange = service.a("GetVolumeDBRange");
            if (getVolumeDbRange != null) {
                getVolumeDbRange.e(0, "InstanceID");
                getVolumeDbRange.f("Channel", "Master");
                if (getVolumeDbRange.d()) {
                    return getVolumeDbRange.c(argumentName);
                }
            }
        }
        return null;
    }

    public static boolean seek(f_2 device, String position) {
        j_2 service = device.l("urn:schemas-upnp-org:service:AVTransport:1");
        if (service != null) {
            a_2 seek = service.a("Seek");
            if (seek != null) {
                seek.e(0, "InstanceID");
                seek.f("Unit", "ABS_TIME");
                seek.f("Target", position);
                if (seek.d()) {
                    return true;
                }
                // Retry with another seek unit if the renderer rejects ABS_TIME
                seek.f("Unit", "");
                seek.f("Target", position);
                return seek.d();
            }
        }
        return false;
    }
}
