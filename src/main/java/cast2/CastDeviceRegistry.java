/*
 * Keeps the controller's shared device list free of duplicates as cast devices appear and
 * disappear. addDevice and removeDevice both scan controller.devices and match entries with
 * isSameSource. They change the list in place and then post a DispatchRunnable to the main thread
 * for the observer held in the handler's target field. Both methods log the device's data source,
 * and additions also log a protocol label taken from string resources.
 */
package cast2;

import android.content.Context;

import app.capture.CastDeviceDetectManager;

import app.log.MainThreadPoster;

import app.task3.DispatchRunnable;

import detection.DeviceFoundHandler;

import java.util.ArrayList;

import videoplayer.api.Player;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Cast Device Registry Management
 */
public final class CastDeviceRegistry {
    public final ThinkCastController controller;
    public final DeviceFoundHandler mediaRouter;
    public final Context context;

    public CastDeviceRegistry(final ThinkCastController controller, final DeviceFoundHandler mediaRouter, final Context context) {
        this.controller = controller;
        this.mediaRouter = mediaRouter;
        this.context = context;
    }

    /**
     * Returns with no side effects when a device with the same source is already listed, so a
     * device that is discovered again is added once and triggers no notification.
     */
    public final void addDevice(final Player device) {
        final ArrayList<Player> devices = controller.devices;
        final int size = devices.size();
        for (int i = 0; i < size; i++) {
            final Player castDevice = devices.get(i);
            if (castDevice.isSameSource(device)) {
                return;
            }
        }

        controller.devices.add(device);
        final CastDeviceDetectManager observer = mediaRouter.target;
        MainThreadPoster.post(new DispatchRunnable(observer, 2));
        final StringBuilder builder = new StringBuilder("Detect cast device: ").append(device.getDataSource()).append(", type: ");
        final int id;
        // States 1, 2 and 3 select the DLNA, Google Cast and AirPlay labels for the log line. The
        // device is already added and the observer already notified before this choice is made.
        switch (device.getState()) {
            case 1:
                id = R.string.dlna;
                break;
            case 2:
                id = R.string.google_cast;
                break;
            case 3:
                id = R.string.airplay;
                break;
            default:
                throw null;
        }

        ThinkCastController.LOG.d(builder.append(context.getString(id)).toString());
    }

    public final void removeDevice(final Player device) {
        final ArrayList<Player> devices = controller.devices;
        // Only the first matching entry is removed. An index of -1 means no match, and then
        // nothing is logged or posted.
        int index = -1;
        final int size = devices.size();
        for (int i = 0; i < size; i++) {
            final Player dlnaDevice = devices.get(i);
            if (dlnaDevice.isSameSource(device)) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            // The entry is read for the log before it is removed, while the index still points at
            // it.
            ThinkCastController.LOG.d("Remove DLNA device: " + devices.get(index).getDataSource());
            devices.remove(index);
            final CastDeviceDetectManager observer = mediaRouter.target;
            MainThreadPoster.post(new DispatchRunnable(observer, 2));
        }
    }
}
