package storage;

/** Posted on the default bus when a scan of the SD cards has ended. */
public final class SdCardCheckedEvent {
}
