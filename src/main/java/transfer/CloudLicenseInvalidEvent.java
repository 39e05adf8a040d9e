package transfer;

/**
 * Posted on the event bus when the cloud licence is no longer valid.
 */
public final class CloudLicenseInvalidEvent {
}
