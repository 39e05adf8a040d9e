/*
 * Each call builds a fresh DlnaVideoPlayController and passes the device to it; play asks for
 * playback from 00:00:00 and returns the controller's result.
 */
package db;

import a60.Device;

import app.dlna2.DlnaVideoPlayController;

/**
 * Plays an image a DLNA renderer was given (DetectionTask sets its URI) and reads the renderer's
 * transport state while it shows one.
 */
public final class DeviceLock {

    public boolean play(Device device) {
        return new DlnaVideoPlayController().play(device, "00:00:00");
    }

    public String getTransportState(Device device) {
        return new DlnaVideoPlayController().getTransportState(device);
    }
}
