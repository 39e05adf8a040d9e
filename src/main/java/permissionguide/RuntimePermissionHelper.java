package permissionguide;

/**
 * Runtime permission guide. Registered with a log tag at start.
 */
public final class RuntimePermissionHelper {
}
