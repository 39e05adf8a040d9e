/*
 * Stores components in a ConcurrentHashMap so they can be read and written from several threads.
 * The static helpers log lookup failures under one tag and route visibility changes either
 * straight to the changer or through the main-thread CommandQueue.
 */
package app.command;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.CommandQueue;
import app.core.VisibilityChanger;
import app.ui.icons.Action;

/**
 * Keeps the components under their keys; the commands look them up here and report those missing
 * or of the wrong kind.
 */
public class ComponentManager {
    private static final String TAG = "ComponentManager";

    public final Map<String, Object> components = new ConcurrentHashMap<>();

    public final Object findComponent(String key) {
        // A null key returns null up front, because ConcurrentHashMap.get throws on a null key.
        return key == null ? null : components.get(key);
    }

    public static void reportMissing(ComponentManager owner, String command, String key) {
        Log.w(TAG, command + ": no component under " + key);
    }

    public static void reportUnsupported(ComponentManager owner, String command, String key, String type) {
        Log.w(TAG, command + ": the component under " + key + " is no " + type);
    }

    /**
     * The change runs at once, or after the queued commands when it is animated; without a change
     * the changer is set directly.
     */
    public static void applyVisibility(ComponentManager container, VisibilityChanger changer, boolean visible, boolean animated, Action change) {
        if (change == null) {
            changer.setVisible(visible);
        } else if (animated) {
            // Posting puts the change behind whatever is already queued on the main looper, so it
            // runs after those and never inside this call.
            CommandQueue.post(change);
        } else {
            change.run();
        }
    }
}
