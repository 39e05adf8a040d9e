/*
 * Drives a UPnP media renderer through its AVTransport:1 and RenderingControl:1 services. Each
 * method looks up the service on the device, gets the named action, fills its arguments with
 * InstanceID always 0, and posts it. Boolean methods return whether the post succeeded, and the
 * getters return one output argument, or null when a service is missing or the call fails.
 * transportAction and query hold the lookup and call steps that most methods share.
 */
package app.dlna2;

import android.text.TextUtils;

import a60.Action;
import a60.Device;
import a60.Service;

import app.log.Logger2;

public final class DlnaVideoPlayController {
    public static final Logger2 LOG = new Logger2("DLNAVideoPlayController");

    /**
     * Posts GetVolumeDBRange for the Master channel and returns the output named by argumentName.
     * Returns null when the service or action is missing or the post fails.
     */
    public static String getVolumeDbRange(Device device, String argumentName) {
        Service service = device.getService("urn:schemas-upnp-org:service:RenderingControl:1");
        if (service != null) {
            Action getVolumeDbRange = service.getAction("GetVolumeDBRange");
            if (getVolumeDbRange != null) {
                getVolumeDbRange.setIntArgument(0, "InstanceID");
                getVolumeDbRange.setArgument("Channel", "Master");
                if (getVolumeDbRange.post()) {
                    return getVolumeDbRange.getOutput(argumentName);
                }
            }
        }
        return null;
    }

    /** A call of the device's AVTransport action for instance 0, or null when it has no such service. */
    public static Action transportAction(Device device, String actionName) {
        Service service = device.getService("urn:schemas-upnp-org:service:AVTransport:1");
        if (service == null) {
            return null;
        }
        Action action = service.getAction(actionName);
        action.setIntArgument(0, "InstanceID");
        return action;
    }

    /** Output argument of a call of the action, or null when the call fails. */
    public static String query(Action action, String argumentName) {
        return action != null && action.post() ? action.getOutput(argumentName) : null;
    }

    public boolean setAVTransportURI(Device device, String uri) {
        Action action = transportAction(device, "SetAVTransportURI");
        if (action == null) {
            return false;
        }
        // The title is the text after the last slash, so a/b/clip.mp4 gives clip.mp4. With no
        // slash, lastIndexOf is -1 and the whole uri becomes the title.
        String title = uri.substring(uri.lastIndexOf("/") + 1);
        action.setArgument("CurrentURI", uri);
        // The DIDL-Lite metadata describes one video item. The title and uri are HTML-escaped, so
        // characters such as & or < in them cannot break the XML.
        action.setArgument("CurrentURIMetaData", "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"1\" parentID=\"0\" restricted=\"1\"><dc:title>"
                + TextUtils.htmlEncode(title) + "</dc:title><upnp:class>object.item.videoItem</upnp:class><res protocolInfo=\"http-get:*:video/*:*\">" + TextUtils.htmlEncode(uri) + "</res></item></DIDL-Lite>");
        return action.post();
    }

    /** Plays, then seeks to position (HH:mm:ss) unless it is the start. */
    public boolean play(Device device, String position) {
        Action action = transportAction(device, "Play");
        if (action == null) {
            return false;
        }
        // Speed 1 requests normal-rate playback.
        action.setArgument("Speed", "1");
        if (!action.post()) {
            return false;
        }
        // The seek result is ignored: play returns true once Play itself succeeds, even if the
        // seek fails.
        if (!"00:00:00".equals(position)) {
            seek(device, position);
        }
        return true;
    }

    public boolean pause(Device device) {
        Action action = transportAction(device, "Pause");
        return action != null && action.post();
    }

    public boolean stop(Device device) {
        Action action = transportAction(device, "Stop");
        return action != null && action.post();
    }

    public String getTransportState(Device device) {
        // Returns CurrentTransportState, or null when there is no AVTransport service or the call
        // fails.
        return query(transportAction(device, "GetTransportInfo"), "CurrentTransportState");
    }

    /** The position played (RelTime, HH:mm:ss), or null. */
    public String getPosition(Device device) {
        return query(transportAction(device, "GetPositionInfo"), "RelTime");
    }

    public boolean setVolume(Device device, int volume) {
        Service service = device.getService("urn:schemas-upnp-org:service:RenderingControl:1");
        if (service == null) {
            return false;
        }
        Action action = service.getAction("SetVolume");
        action.setIntArgument(0, "InstanceID");
        action.setArgument("Channel", "Master");
        // The volume is sent as given, with InstanceID 0 and the Master channel.
        action.setIntArgument(volume, "DesiredVolume");
        return action.post();
    }

    /** The current volume (CurrentVolume), or null. */
    public String getVolume(Device device) {
        Service service = device.getService("urn:schemas-upnp-org:service:RenderingControl:1");
        if (service == null) {
            return null;
        }
        Action action = service.getAction("GetVolume");
        action.setIntArgument(0, "InstanceID");
        action.setArgument("Channel", "Master");
        return query(action, "CurrentVolume");
    }

    /**
     * Seeks to an absolute time such as 00:01:30. Returns false when the AVTransport service or
     * the Seek action is missing.
     */
    public static boolean seek(Device device, String position) {
        Service service = device.getService("urn:schemas-upnp-org:service:AVTransport:1");
        if (service != null) {
            Action seek = service.getAction("Seek");
            if (seek != null) {
                seek.setIntArgument(0, "InstanceID");
                seek.setArgument("Unit", "ABS_TIME");
                seek.setArgument("Target", position);
                if (seek.post()) {
                    return true;
                }
                // Retry with another seek unit if the renderer rejects ABS_TIME
                seek.setArgument("Unit", "");
                seek.setArgument("Target", position);
                return seek.post();
            }
        }
        return false;
    }
}
