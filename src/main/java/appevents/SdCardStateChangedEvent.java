package appevents;

/** Posted on the default bus when external storage is unmounted. */
public final class SdCardStateChangedEvent {
}
