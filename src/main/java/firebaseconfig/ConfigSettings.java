/*
 * Holds fetch settings copied from a mutable Builder at construction, so later changes to the
 * builder leave an existing ConfigSettings as it was.
 */
package firebaseconfig;

/**
 * Fetch settings of remote config: how long a fetch may take and how often it may run.
 */
public final class ConfigSettings {
    public final long fetchTimeoutInSeconds;
    public final long minimumFetchIntervalInSeconds;

    public ConfigSettings(Builder builder) {
        this.fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static final class Builder {
        /**
         * Both values stay 0 unless they are set before the constructor reads them.
         */
        public long fetchTimeoutInSeconds;
        public long minimumFetchIntervalInSeconds;
    }
}
