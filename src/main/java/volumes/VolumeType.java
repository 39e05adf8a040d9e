/*
 * Two kinds only: device storage or an SD card.
 */
package volumes;

/** Where a storage volume lives. */
public enum VolumeType {
    DeviceStorage,
    SdCard
}
