/*
 * Type 6 is the only case handled: target is cast to MainActivity and text is opened through
 * openBrowserUrl. Every other type does nothing when run.
 */
package navigation;

import com.drasavik.main.ui.activity.MainActivity;

// Runs one of several deferred actions on a single target with a text, chosen by type.
public final class DeferredAction implements Runnable {
    public final int type;
    public final Object target;
    public final String text;

    public DeferredAction(int type, Object target, String text) {
        this.type = type;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        // A type-6 action whose target is not a MainActivity throws ClassCastException when run.
        switch (this.type) {
            case 6:
                // Opens a notification's URL in a new browser tab, once the browser tab is shown.
                ((MainActivity) this.target).openBrowserUrl(this.text, true, true);
                break;
            default:
                break;
        }
    }
}
