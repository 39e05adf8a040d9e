/*
 * Runs one of two deferred steps on its target. Kind 2 only calls onFailure on a
 * CloudManager.Callback. Kind 4 takes a snapshot of the cached volume list under the SdCardVolumes
 * class lock. It then collects the video files of every SD card volume, saves the ones
 * filterNewFiles lets through, clears the manager's running flag and posts SdCardCheckedEvent on
 * the default EventBus.
 */
package com.applovin.impl;

import java.io.File;
import java.util.ArrayList;

import app.download2.CloudManager;
import app.util.SdCardVolumes;
import org.greenrobot.eventbus.EventBus;
import storage.SdCardCheckedEvent;
import storage2.SdCardManager;
import storage2.VideoFileInfo;
import volumes.StorageVolume;
import volumes.VolumeType;

/**
 * Posted work, chosen by kind. 2: no download could be made a cloud entry, so saving to the cloud
 * drive failed. 4: scans the SD cards for videos not yet in the list and adds them, then marks the
 * scan as done.
 */
public final class e9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            ((CloudManager.Callback) target).onFailure();
        } else if (kind == 4) {
            SdCardManager manager = (SdCardManager) target;
            ArrayList<StorageVolume> volumes;
            // The copy is taken under the same class lock, so the loop walks a private snapshot
            // instead of the shared cachedVolumes list; a null cache gives an empty list and scans
            // nothing.
            synchronized (SdCardVolumes.class) {
                volumes = SdCardVolumes.cachedVolumes == null ? new ArrayList<>() : new ArrayList<>(SdCardVolumes.cachedVolumes);
            }
            try {
                for (StorageVolume volume : volumes) {
                    if (volume.type == VolumeType.SdCard) {
                        ArrayList<VideoFileInfo> files = new ArrayList<>();
                        SdCardManager.collectVideoFiles(new File(volume.path), files);
                        manager.saveToDatabase(manager.filterNewFiles(files));
                    }
                }
            } finally {
                // Inside finally, so running is cleared even when collecting or saving throws; in
                // that case the exception propagates and the event below is never posted.
                manager.running = false;
            }
            EventBus.getDefault().post(new SdCardCheckedEvent());
        }
    }
}
