/*
 * Stores values in one MMKV instance, opened by name in the constructor and held for the object's
 * lifetime. Every Context argument is ignored. Doubles are written as their decimal string and
 * parsed back when read, so putDouble and getDouble must be used as a pair for a key. Each put and
 * remove returns true without checking the outcome, and commit does nothing.
 */
package app.prefs;

import android.content.Context;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;
import com.drasavik.main.ui.activity.PasscodeLockActivity;

public final class MmkvStore implements KeyValueStore
{
    public final MMKV mmkv;

    public MmkvStore(String _name)
    {
        // Opening a store is refused until the MMKV root directory has been set. It fails fast with
        // IllegalStateException rather than opening an unusable store.
        if (MMKV.getRootDir() == null)
            throw new IllegalStateException("You should Call MMKV.initialize() first.");

        mmkv = MMKV.mmkvWithID(_name, 1);
    }

    @Override public double getDouble(Context context, String _key)
    {
        // The value is read as a string because putDouble stores doubles as strings. A non-numeric
        // string under the key makes parseDouble throw NumberFormatException.
        final String value = mmkv.getString(_key, null);
        return (value == null ? 0.0 : Double.parseDouble(value));
    }

    /**
     * Does nothing, because put calls here write straight to the MMKV instance with no pending
     * editor to flush.
     */
    @Override public void commit(Context context) {}

    @Override public boolean putInt(Context context, int _value, String _key)
    {
        mmkv.putInt(_key, _value);
        return true;
    }

    @Override public boolean getBoolean(Context context, String _key, boolean _defVal)
    {
        return mmkv.getBoolean(_key, _defVal);
    }

    @Override public boolean hasUnlockFailDate(PasscodeLockActivity context)
    {
        // Checks that the key exists without reading its value, so a stored empty or zero value
        // still counts as present.
        return mmkv.contains("KEY_LAST_UNLOCK_FAIL_DATE");
    }

    @Override public long getLong(Context context, String _key, long _defVal)
    {
        return mmkv.getLong(_key, _defVal);
    }

    @Override public float getFloat(Context context, String _key, float _defVal)
    {
        return mmkv.getFloat(_key, _defVal);
    }

    @Override public boolean putBoolean(Context context, String _key, boolean _value)
    {
        mmkv.putBoolean(_key, _value);
        return true;
    }

    @Override public void clearAll(Context context)
    {
        mmkv.clearAll();
    }

    @Override public int getInt(Context context, int _defVal, String _key)
    {
        return mmkv.getInt(_key, _defVal);
    }

    @Override @Nullable public String getString(Context context, String _key, String _defVal)
    {
        return mmkv.getString(_key, _defVal);
    }

    @Override public boolean putString(Context context, String _key, String _value)
    {
        mmkv.putString(_key, _value);
        return true;
    }

    @Override public boolean remove(Context context, String _key)
    {
        // Returns true whether or not the key existed.
        mmkv.remove(_key);
        return true;
    }

    @Override public boolean putLong(Context context, String _key, long _value)
    {
        mmkv.putLong(_key, _value);
        return true;
    }

    @Override public boolean putDouble(Context context, String _key, double _value)
    {
        // String.valueOf keeps every digit of the double, so 0.1 is stored as "0.1" and getDouble
        // parses it back to the same value.
        mmkv.putString(_key, String.valueOf(_value));
        return true;
    }

    @Override public boolean putFloat(Context context, String _key, float _value)
    {
        mmkv.putFloat(_key, _value);
        return true;
    }
}
