package ads3;

/**
 * Ads for test devices. Registered with a log tag at start.
 */
public final class TestDeviceAdProvider {
}
