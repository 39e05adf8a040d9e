/*
 * Clickable span that relays clicks to its listener, when one is set, and shows its text in one
 * fixed color.
 */
package app.capture;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public final class ThirdLinkSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final int color;

    public ThirdLinkSpan(int color, View.OnClickListener listener) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public final void onClick(@NonNull View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        // Default link styling is applied, and then its color is swapped for the stored one.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
