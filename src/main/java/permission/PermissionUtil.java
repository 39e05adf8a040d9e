package permission;

/**
 * Permission helpers. Registered with a log tag at start.
 */
public final class PermissionUtil {
}
