/*
 * The three licence holders that a refresh can run for.
 */
package app.billing2;

/**
 * Whose licence a refresh checks: an anonymous user's, a logged-in user's, or the cloud's.
 */
public enum LicenseType {
    ANONYMOUS,
    LOGIN,
    CLOUD
}
