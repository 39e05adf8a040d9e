package permission;

/**
 * Permission checks. Registered with a log tag at start.
 */
public final class PermissionChecker {
}
