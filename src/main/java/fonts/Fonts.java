/*
 * Regular holds plain sans-serif, created once when that nested class first loads.
 */
package fonts;

import android.graphics.Typeface;

/**
 * The app's typefaces by weight.
 */
public final class Fonts {
    public static final class Regular {
        public static final Typeface typeface = Typeface.create("sans-serif", Typeface.NORMAL);
    }
}
