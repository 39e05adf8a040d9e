/*
 * Failure reasons handed to billing callbacks such as onError.
 */
package app.billing2;

/**
 * Why a billing step failed.
 */
public enum ErrorCode {
    SERVICE_UNAVAILABLE,
    BILLING_UNAVAILABLE,
    INVALID_PARAMETER,
    INVALID_SKU_LIST_JSON,
    ONE_DT_GENERAL_ERROR,
    MISC
}
