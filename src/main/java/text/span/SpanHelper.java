package text.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.NonNull;

public final class SpanHelper {

    /**
     * Replaces previous span in the border
     * @param builder the destination
     * @param span the span to replace
     * @param start start of the replaced span
     * @param end end of the replaced span
     * @param <T> type of the span
     */
    public static <T> void replaceSpan(@NonNull SpannableStringBuilder builder, @NonNull T span, int start, int end) {
        // getSpans returns every span of the span's runtime class that overlaps the range, so the
        // unchecked cast holds.
        @SuppressWarnings("unchecked") T[] replaced = (T[]) builder.getSpans(start, end, span.getClass());

        // remove same-range spans of the same type
        for(T s : replaced) {
            int startPos = builder.getSpanStart(s);
            int endPos = builder.getSpanEnd(s);
            int flag = builder.getSpanFlags(s);

            // Only a span with exactly this range and exclusive-exclusive flags is removed.
            // Overlapping or differently flagged spans stay.
            if(startPos == start && endPos == end && flag == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                builder.removeSpan(s);
            }
        }

        // set replacement span
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static final void logInfo(String msg) {
        System.err.println("SLF4J: " + msg);
    }

    /**
     * For reporting exception use.
     */
    public static final void logException(String msg, Throwable throwable) {
        System.err.println(msg);
        System.err.println("Reported exception:");
        // A null throwable throws NullPointerException after the two lines are printed.
        throwable.printStackTrace();
    }

    public static SpanHelper instance;
}
