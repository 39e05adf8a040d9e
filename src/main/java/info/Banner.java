/*
 * A fixed set of reasons; OTHER covers anything not listed.
 */
package info;

/**
 * Why an upgrade screen could not load its prices: Google Play billing is unavailable, or another
 * reason.
 */
public enum Banner {
    BILLING_SERVICE_UNAVAILABLE,
    OTHER
}
