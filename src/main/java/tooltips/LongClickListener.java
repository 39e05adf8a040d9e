/*
 * On a long press, shows the stored text as a short toast built from the anchor's context.
 */
package tooltips;

import android.view.View;
import android.widget.Toast;

/**
 * A long press on a TitleBar button shows the button's text.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final View anchor;
    public final String text;
    public final int kind;

    public LongClickListener(View anchor, String text, int kind) {
        this.anchor = anchor;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        Toast.makeText(anchor.getContext(), text, Toast.LENGTH_SHORT).show();
        // true consumes the press, so no ordinary click follows it.
        return true;
    }
}
