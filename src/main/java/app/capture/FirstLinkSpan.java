/*
 * Clickable span that forwards clicks to an optional listener and draws its text in a fixed color.
 */
package app.capture;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public final class FirstLinkSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final int color;

    public FirstLinkSpan(int color, View.OnClickListener listener) {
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
        // The default link styling is applied first, and then only its color is replaced.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
