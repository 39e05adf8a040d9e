/*
 * Creates empty insertion-ordered maps on demand and logs when the consent flow completes. Static
 * helpers append text and apply style spans.
 */
package app.adapters;

import android.graphics.BlendMode;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.drasavik.main.ui.activity.MainActivity;

import java.nio.file.StandardOpenOption;

public final class UmpCompletionHandler implements factory.InstanceFactory, app.ump.UmpCallback {
    public static BlendMode darken() {
        return BlendMode.DARKEN;
    }

    /**
     * Example: an empty builder with true and "!" returns "true!"; the builder keeps the text.
     */
    public static String appendFlag(StringBuilder builder, boolean flag, String suffix) {
        builder.append(flag);
        builder.append(suffix);
        return builder.toString();
    }

    public static StandardOpenOption createNew() {
        return StandardOpenOption.CREATE_NEW;
    }

    /**
     * Applies a StyleSpan with a style such as Typeface.BOLD from start to end with the given span
     * flags.
     */
    public static void setStyleSpan(int style, SpannableStringBuilder builder, int start, int end, int flags) {
        builder.setSpan(new StyleSpan(style), start, end, flags);
    }

    @Override // factory.InstanceFactory
    public Object create() {
        // LinkedTreeMap keeps insertion order, and each call returns a new empty map.
        return new com.google.gson.internal.LinkedTreeMap<>();
    }

    @Override // app.ump.UmpCallback
    public void onComplete() {
        MainActivity.LOG.debug("Handle ump complete");
    }
}
