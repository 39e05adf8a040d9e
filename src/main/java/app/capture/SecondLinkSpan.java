/*
 * Clickable span that passes taps to an optional listener and paints its text in a set color.
 */
package app.capture;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public final class SecondLinkSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final int color;

    public SecondLinkSpan(int color, View.OnClickListener listener) {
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
        // Default link styling comes first, and then the color alone is overridden.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
