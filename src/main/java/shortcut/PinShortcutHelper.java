/*
 * Builds a ShortcutInfoCompat from a PinShortcutInfo and passes it to ShortcutManagerCompat.
 * Callers can call isRequestPinShortcutSupported first.
 */
package shortcut;

import android.content.Context;
import android.content.IntentSender;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

/**
 * Asks the launcher to pin a shortcut.
 */
public final class PinShortcutHelper {

    public static boolean isRequestPinShortcutSupported(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }

    /**
     * The callback is sent once the user has pinned the shortcut.
     */
    public static boolean requestPinShortcut(Context context, PinShortcutInfo info, IntentSender callback) {
        // The builder uses info.context, not the context argument, and build() throws
        // IllegalArgumentException when the label is empty or no intents are set.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(info.context, info.id)
                .setShortLabel(info.label)
                .setIcon(info.icon)
                .setIntents(info.intents)
                .build();
        // Returns false when the launcher does not support pinning.
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, callback);
    }
}
