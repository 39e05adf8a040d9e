/*
 * An immutable pairing of a root path and its VolumeType.
 */
package volumes;

/** A storage root the app can read, with its kind. */
public final class StorageVolume {
    public final String path;
    public final VolumeType type;

    public StorageVolume(String path, VolumeType type) {
        this.path = path;
        this.type = type;
    }
}
