/*
 * Window-insets listener that pads only the bottom of its view. It uses the bottom of the inset
 * types in mask 519, unless type 8 is visible, in which case type 8's bottom inset is used. The
 * insets are returned unchanged. The class also has three small helpers: b reads a JSON "Value"
 * entry, invoke ignores its argument, and log writes a debug line with a given tag.
 */
package feedback.listener;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import org.json.JSONObject;

import app.log.Logger2;

public final class AppCallbackHandler implements OnApplyWindowInsetsListener {

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat impl = insets;
        int bottom = impl.getInsets(519).bottom;
        // Left, top and right padding are reset to zero on every call, which overrides any padding
        // set in the layout.
        view.setPadding(0, 0, 0, impl.isVisible(8) ? impl.getInsets(8).bottom : bottom);
        return insets;
    }

    public Object b(JSONObject json) {
        // opt returns null when the key is missing.
        return json.opt("Value");
    }

    public void invoke(Object arg) {
        // Nothing to do
    }

    public static void log(String message, String suffix, String tag) {
        new Logger2(tag).debug(message + suffix);
    }

}
