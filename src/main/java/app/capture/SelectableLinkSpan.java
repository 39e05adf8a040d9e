/*
 * Clickable span that hands clicks to a ClickHandler and draws its text in a fixed color.
 */
package app.capture;

import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.listeners.ClickHandler;

public final class SelectableLinkSpan extends ClickableSpan {
    public final ClickHandler listener;
    public final SpannableString text;
    public final int color;

    public SelectableLinkSpan(ClickHandler listener, SpannableString text, int color) {
        this.listener = listener;
        this.text = text;
        this.color = color;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        // listener must not be null, since it is called without a check. Moving the selection to
        // offset 0 afterwards collapses any selection left over the clicked text.
        listener.onClick(widget);
        Selection.setSelection(text, 0);
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
