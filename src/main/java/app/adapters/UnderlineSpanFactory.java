/*
 * Supplies empty LinkedHashMap instances, a string join helper and an underline span helper.
 */
package app.adapters;

import android.graphics.BlendMode;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

import java.util.LinkedHashMap;

public final class UnderlineSpanFactory implements factory.InstanceFactory {
    public static BlendMode lighten() {
        return BlendMode.LIGHTEN;
    }

    public static String joinWithSuffix(char suffix, String first, String second) {
        // Example: suffix ';' with "a" and "b" gives "ab;".
        return new StringBuilder(first).append(second).append(suffix).toString();
    }

    public static void setUnderlineSpan(SpannableStringBuilder builder, int start, int end, int flags) {
        builder.setSpan(new UnderlineSpan(), start, end, flags);
    }

    @Override // factory.InstanceFactory
    public Object create() {
        // Each call returns a new, empty map that iterates in insertion order.
        return new LinkedHashMap();
    }
}
