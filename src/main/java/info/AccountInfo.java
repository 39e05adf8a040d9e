/*
 * A fixed set of reasons; OTHER covers anything not listed.
 */
package info;

/**
 * Why restoring a purchase failed.
 */
public enum AccountInfo {
    BILLING_SERVICE_AVAILABLE,
    NO_USER_TOKEN,
    USER_TOKEN_INVALID,
    OTHER
}
