/*
 * Picks the backend at each create call: MMKV while useMmkv is true, SharedPreferences otherwise.
 */
package app.prefs;

public final class StoreFactory
{
    public static volatile boolean useMmkv = true;

    public static KeyValueStore create(String name)
    {
        return (useMmkv ? new MmkvStore(name) : new SharedPrefsStore(name));
    }
}
