package storage;

/** The lock that the BidMachine preference writes hold (PreferencesProvider.lock). */
public final class PreferenceStore {
}
