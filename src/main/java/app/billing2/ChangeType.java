package app.billing2;

/**
 * How a licence changed after a refresh.
 */
public enum ChangeType {
    NO_CHANGE,
    UPGRADE,
    DATA_CHANGE,
    DOWNGRADE_SUBS_PAUSED,
    DOWNGRADE_LIFE_TIME_TO_FREE,
    DOWNGRADE_SUBS_EXPIRED,
    DOWNGRADE_OTHER_REASON
}
