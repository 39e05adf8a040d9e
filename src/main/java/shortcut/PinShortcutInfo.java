/*
 * Mutable fields that a caller fills in before passing the object to
 * PinShortcutHelper.requestPinShortcut.
 */
package shortcut;

import android.content.Context;
import android.content.Intent;

import androidx.core.graphics.drawable.IconCompat;

/**
 * A launcher shortcut to pin: its label, icon and the intents it starts.
 */
public final class PinShortcutInfo {
    public Context context;
    /**
     * Shortcuts left with this default id all share one id.
     */
    public String id = "main_shortcut";
    public IconCompat icon;
    public String label;
    public Intent[] intents;
}
