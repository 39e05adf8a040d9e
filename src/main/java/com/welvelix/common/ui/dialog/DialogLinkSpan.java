/*
 * A clickable span used in a ProgressDialogFragment's text. On click it moves the text's selection
 * to offset 0. When drawn it takes a colour from the theme's colorThSecondary attribute, with
 * th_clickable_span as the fallback. If the fragment has no context, the default link colour from
 * ClickableSpan is kept.
 */
package com.welvelix.common.ui.dialog;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.ThemeUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DialogLinkSpan extends ClickableSpan {
    public final ProgressDialogFragment fragment;
    public final SpannableString text;

    public DialogLinkSpan(ProgressDialogFragment fragment, SpannableString text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        if (fragment.callback != null) {
            String key = fragment.parameter.key;
        }
        // Collapsing the selection to offset 0 clears the highlight that the click leaves on the
        // span.
        Selection.setSelection(text, 0);
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);

        Context context = fragment.getContext();
        // A detached fragment has no context, so the colour set by super.updateDrawState stays.
        if (context == null){
            return;
        }

        ds.setColor(context.getColor(ThemeUtils
                .resolveAttributeId(R.attr.colorThSecondary, context, R.color.th_clickable_span)));
    }
}
