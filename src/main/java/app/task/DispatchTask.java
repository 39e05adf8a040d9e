/*
 * Defers one of two two-argument calls as a Runnable. Kind 0 calls l1_2.a, and any other kind
 * passes a text string to a SubtitleRenderer's view.
 */
package app.task;

import com.inmobi.media.l1_2;
import com.inmobi.media.pi_2;

import app.subtitle2.SubtitleRenderer;

/**
 * Runs one of two queued actions, selected by {@code kind_}.
 */
public final class DispatchTask implements Runnable {

    public final int kind_;

    public final Object arg0;

    public final Object arg1;

    public DispatchTask(int kind, Object arg0, Object arg1) {
        kind_ = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        switch (kind_) {
            case 0: {
                l1_2.a((l1_2) arg0, (pi_2) arg1);
                break;
            }
            default: {
                SubtitleRenderer renderer = (SubtitleRenderer) arg0;
                String text = (String) arg1;
                // The string is passed unchanged; UiTask's kind 3 passes null through the same
                // setter.
                renderer.view.setSubtitleText(text);
                break;
            }
        }
    }
}
