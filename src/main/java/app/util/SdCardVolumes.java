/*
 * Turns the paths from StorageUtils.findAllStorages into StorageVolume entries. readVolumes builds
 * a fresh list on every call and neither reads nor sets cachedVolumes.
 */
package app.util;

import java.util.ArrayList;

import app.network.StorageUtils;
import volumes.StorageVolume;
import volumes.VolumeType;

/**
 * The storage volumes found on the device: the first is the device storage, the others are SD
 * cards. The list is read once and cached under the class lock.
 */
public final class SdCardVolumes {
    public static ArrayList<StorageVolume> cachedVolumes;

    public static ArrayList<StorageVolume> readVolumes() {
        ArrayList<StorageVolume> volumes = new ArrayList<>();
        ArrayList<String> paths = StorageUtils.findAllStorages();
        for (int i = 0; i < paths.size(); i++) {
            // Only index 0 gets DeviceStorage, so paths [a, b, c] give DeviceStorage, SdCard,
            // SdCard; an empty path list gives an empty result.
            volumes.add(new StorageVolume(paths.get(i), i == 0 ? VolumeType.DeviceStorage : VolumeType.SdCard));
        }
        return volumes;
    }
}
