package app.license;

/**
 * Why the products of an upgrade screen could not be loaded.
 */
public enum BillingErrorType {
    BILLING_SERVICE_UNAVAILABLE,
    OTHER
}
