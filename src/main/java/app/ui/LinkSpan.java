/*
 * Clickable text span that forwards clicks to a ReportDialogClickListener and draws its text in a
 * fixed color.
 */
package app.ui;

import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.dialog.ReportDialogClickListener;

public final class LinkSpan extends ClickableSpan {
    public final ReportDialogClickListener listener;
    public final SpannableString text;
    public final int color;

    public LinkSpan(ReportDialogClickListener listener, SpannableString text, int color) {
        this.listener = listener;
        this.text = text;
        this.color = color;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        listener.onClick(widget);
        // After the listener runs, the selection in text is collapsed to position 0, so the tapped
        // span is not left highlighted.
        Selection.setSelection(text, 0);
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default clickable-span styling such as the underline. The fixed color
        // then replaces the paint color.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
