/*
 * Stores values in the Android SharedPreferences file named prefsName. Each call looks the file up
 * again with mode 0, which is Context.MODE_PRIVATE. A read returns the caller's default if no
 * preferences object comes back. A write fails with false in that case. Otherwise it takes a fresh
 * editor from getEditor, makes one change and calls apply, which updates memory at once and writes
 * to disk in the background. Doubles are kept as decimal strings, the same scheme MmkvStore uses.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

public final class SharedPrefsStore implements KeyValueStore
{
    /**
     * The only state kept; each method finds the preferences file through this name.
     */
    public final String prefsName;

    public SharedPrefsStore(String name)
    {
        prefsName = name;
    }

    @Override public double getDouble(Context context, String _key)
    {
        // Doubles are stored as strings, so a double written by putDouble is read back here with
        // getString.
        final SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);

        if (prefs != null)
        {
            final String value = prefs.getString(_key, null);
            // Returns 0.0 when the key is missing. A non-numeric string under the key makes
            // parseDouble throw NumberFormatException.
            if (value != null) return Double.parseDouble(value);
        }
        return 0.0;
    }

    @Override public void commit(Context context)
    {
        // Gets an editor of its own and commits it synchronously, so this call waits for that
        // editor's write to finish.
        final SharedPreferences.Editor prefsEditor = getEditor(context);
        if (prefsEditor == null) return;
        prefsEditor.commit();
    }

    @Override public boolean putInt(Context context, int _value, String _key)
    {
        final SharedPreferences.Editor prefsEditor = getEditor(context);
        // False only when no preferences object is found; apply gives no result, so true does not
        // confirm the disk write.
        if (prefsEditor == null) return false;
        prefsEditor.putInt(_key, _value);
        prefsEditor.apply();
        return true;
    }

    @Override public boolean getBoolean(Context context, String _key, boolean _defVal)
    {
        final SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        return (prefs == null ? _defVal : prefs.getBoolean(_key, _defVal));
    }

    @Override public boolean hasUnlockFailDate(PasscodeLockActivity context)
    {
        final SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        // Tests only that the key exists; its value is never read.
        return (prefs != null && prefs.contains("KEY_LAST_UNLOCK_FAIL_DATE"));
    }

    @Override public long getLong(Context context, String _key, long _defVal)
    {
        final SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        // Falls back to the default both when preferences are unavailable and when the key is
        // absent.
        return (prefs == null ? _defVal : prefs.getLong(_key, _defVal));    }

    @Override public float getFloat(Context context, String _key, float _defVal)
    {
        final SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        return (prefs == null ? _defVal : prefs.getFloat(_key, _defVal));
    }

    @Override public boolean putBoolean(Context context, String _key, boolean _value)
    {
        final SharedPreferences.Editor prefsEditor = getEditor(context);
        if (prefsEditor == null) return false;
        prefsEditor.putBoolean(_key, _value);
        prefsEditor.apply();
        return true;
    }

    @Override public void clearAll(Context context)
    {
        final SharedPreferences.Editor prefsEditor = getEditor(context);
        if (prefsEditor == null) return;
        // clear and commit run on the same editor, because an editor's changes take effect only
        // when that editor is applied or committed. commit is synchronous, so the wipe is on disk
        // when the method returns.
        prefsEditor.clear();
        prefsEditor.commit();
    }

    @Override public int getInt(Context context, int _defVal, String _key)
    {
        final SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        return (prefs == null ? _defVal : prefs.getInt(_key, _defVal));
    }

    @Override @Nullable public String getString(Context context, String _key, String _defVal)
    {
        final SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        return (prefs == null ? _defVal : prefs.getString(_key, _defVal));
    }

    @Override public boolean putString(Context context, String _key, String _value)
    {
        final SharedPreferences.Editor prefsEditor = getEditor(context);
        if (prefsEditor == null) return false;
        prefsEditor.putString(_key, _value);
        prefsEditor.apply();
        return true;
    }

    @Override public boolean remove(Context context, String _key)
    {
        final SharedPreferences.Editor prefsEditor = getEditor(context);
        if (prefsEditor == null) return false;
        prefsEditor.remove(_key);
        prefsEditor.apply();
        return true;
    }

    @Override public boolean putLong(Context context, String _key, long _value)
    {
        final SharedPreferences.Editor prefsEditor = getEditor(context);
        if (prefsEditor == null) return false;
        prefsEditor.putLong(_key, _value);
        prefsEditor.apply();
        return true;
    }

    @Override public boolean putDouble(Context context, String _key, double _value)
    {
        final SharedPreferences.Editor prefsEditor = getEditor(context);
        if (prefsEditor == null) return false;
        // The double goes in as a string, which avoids the loss from narrowing it to a float.
        prefsEditor.putString(_key, String.valueOf(_value));
        prefsEditor.apply();
        return true;
    }

    @Override public boolean putFloat(Context context, String _key, float _value)
    {
        final SharedPreferences.Editor prefsEditor = getEditor(context);
        if (prefsEditor == null) return false;
        prefsEditor.putFloat(_key, _value);
        prefsEditor.apply();
        return true;
    }

    /**
     * Each call returns a new editor. A caller making several changes must do them all on one
     * editor and then apply or commit it; changes left on an editor that is never applied or
     * committed are lost.
     */
    public SharedPreferences.Editor getEditor(Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        return (prefs == null ? null : prefs.edit());
    }
}
