/*
 * Lists the outcomes of a licence change; isError treats the first four constants as downgrades
 * because of where they stand.
 */
package app.billing2;

/**
 * How a licence changed after a refresh.
 */
public enum ChangeType {
    DOWNGRADE_LIFE_TIME_TO_FREE,
    DOWNGRADE_SUBS_EXPIRED,
    DOWNGRADE_SUBS_PAUSED,
    DOWNGRADE_OTHER_REASON,
    UPGRADE,
    DATA_CHANGE,
    NO_CHANGE;

    /** A downgrade: the licence was lost. */
    public boolean isError() {
        // Relies on declaration order, so a new downgrade constant must be placed before
        // DOWNGRADE_OTHER_REASON.
        return ordinal() <= DOWNGRADE_OTHER_REASON.ordinal();
    }
}
