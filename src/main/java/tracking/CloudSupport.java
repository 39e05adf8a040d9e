/*
 * A static flag that is true until some code sets it otherwise.
 */
package tracking;

/**
 * Whether this build offers the cloud drive.
 */
public final class CloudSupport {
    public static boolean supported = true;
}
