package app.dlna2;

import android.text.TextUtils;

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

    /** A call of the device's AVTransport action for instance 0, or null when it has no such service. */
    public static a_2 transportAction(f_2 device, String actionName) {
        j_2 service = device.l("urn:schemas-upnp-org:service:AVTransport:1");
        if (service == null) {
            return null;
        }
        a_2 action = service.a(actionName);
        action.e(0, "InstanceID");
        return action;
    }

    /** Output argument of a call of the action, or null when the call fails. */
    public static String query(a_2 action, String argumentName) {
        return action != null && action.d() ? action.c(argumentName) : null;
    }

    public boolean setAVTransportURI(f_2 device, String uri) {
        a_2 action = transportAction(device, "SetAVTransportURI");
        if (action == null) {
            return false;
        }
        String title = uri.substring(uri.lastIndexOf("/") + 1);
        action.f("CurrentURI", uri);
        action.f("CurrentURIMetaData", "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"1\" parentID=\"0\" restricted=\"1\"><dc:title>"
                + TextUtils.htmlEncode(title) + "</dc:title><upnp:class>object.item.videoItem</upnp:class><res protocolInfo=\"http-get:*:video/*:*\">" + TextUtils.htmlEncode(uri) + "</res></item></DIDL-Lite>");
        return action.d();
    }

    /** Plays, then seeks to position (HH:mm:ss) unless it is the start. */
    public boolean play(f_2 device, String position) {
        a_2 action = transportAction(device, "Play");
        if (action == null) {
            return false;
        }
        action.f("Speed", "1");
        if (!action.d()) {
            return false;
        }
        if (!"00:00:00".equals(position)) {
            seek(device, position);
        }
        return true;
    }

    public boolean pause(f_2 device) {
        a_2 action = transportAction(device, "Pause");
        return action != null && action.d();
    }

    public boolean stop(f_2 device) {
        a_2 action = transportAction(device, "Stop");
        return action != null && action.d();
    }

    public String getTransportState(f_2 device) {
        return query(transportAction(device, "GetTransportInfo"), "CurrentTransportState");
    }

    /** The position played (RelTime, HH:mm:ss), or null. */
    public String getPosition(f_2 device) {
        return query(transportAction(device, "GetPositionInfo"), "RelTime");
    }

    public boolean setVolume(f_2 device, int volume) {
        j_2 service = device.l("urn:schemas-upnp-org:service:RenderingControl:1");
        if (service == null) {
            return false;
        }
        a_2 action = service.a("SetVolume");
        action.e(0, "InstanceID");
        action.f("Channel", "Master");
        action.e(volume, "DesiredVolume");
        return action.d();
    }

    /** The current volume (CurrentVolume), or null. */
    public String getVolume(f_2 device) {
        j_2 service = device.l("urn:schemas-upnp-org:service:RenderingControl:1");
        if (service == null) {
            return null;
        }
        a_2 action = service.a("GetVolume");
        action.e(0, "InstanceID");
        action.f("Channel", "Master");
        return query(action, "CurrentVolume");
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
