/*
 * Declares the typed key-value store that both preference backends implement. Getters take a
 * default that is returned when the key is absent, putters report success as a boolean, and each
 * of double, float, int, long, boolean and string has its own getter and putter. Every call takes
 * a Context so an implementation can reach platform storage. Default methods add a float getter
 * with default 0, a double-to-float putter and set* aliases, all built on the abstract methods.
 */
package app.prefs;

import android.content.Context;

import androidx.annotation.Nullable;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

public interface KeyValueStore
{
    /**
     * Takes no default; both implementations return 0.0 when nothing is stored under the key.
     */
    double getDouble(Context context, String _key);
    void commit(Context context);
    /**
     * Unlike the other putters, the int value comes before the key; getInt follows the same order.
     */
    boolean putInt(Context context, int _value, String _key);
    boolean getBoolean(Context context, String _key, boolean _defVal);
    /**
     * True only when the store holds the key KEY_LAST_UNLOCK_FAIL_DATE; the stored value is not
     * read.
     */
    boolean hasUnlockFailDate(PasscodeLockActivity context);
    long getLong(Context context, String _key, long _defVal);
    float getFloat(Context context, String _key, float _defVal);
    boolean putBoolean(Context context, String _key, boolean _value);
    void clearAll(Context context);
    int getInt(Context context, int _defVal, String _key);
    @Nullable
    String getString(Context context, String _key, String _defVal);
    boolean putString(Context context, String _key, String _value);
    boolean remove(Context context, String _key);
    boolean putLong(Context context, String _key, long _value);
    boolean putDouble(Context context, String _key, double _value);
    boolean putFloat(Context context, String _key, float _value);

    /** The float stored under the key, 0 when there is none. */
    default float getFloat(Context context, String _key) {
        return getFloat(context, _key, 0f);
    }

    /** Stores the value as a float, so fractions finer than a float holds are lost. */
    default boolean putFloat(Context context, String _key, double _value) {
        return putFloat(context, _key, (float) _value);
    }

    /**
     * The set* methods only forward to the matching put* method and return its result.
     */
    default boolean setBoolean(Context context, String _key, boolean _value) {
        return putBoolean(context, _key, _value);
    }

    default boolean setLong(Context context, String _key, long _value) {
        return putLong(context, _key, _value);
    }

    default boolean setString(Context context, String _key, String _value) {
        return putString(context, _key, _value);
    }

    default boolean setInt(Context context, int _value, String _key) {
        return putInt(context, _value, _key);
    }
}
