/*
 * Holds the medium-weight sans-serif typeface, created once when the class loads.
 */
package fonts;

import android.graphics.Typeface;

/**
 * The typeface of screen titles.
 */
public final class FontHolder {
    public static final Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
}
