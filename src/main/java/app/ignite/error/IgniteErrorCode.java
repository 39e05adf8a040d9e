package app.ignite.error;

/**
 * The kinds of errors reported about the install service.
 */
public enum IgniteErrorCode {
    ONE_DT_GENERAL_ERROR
}
