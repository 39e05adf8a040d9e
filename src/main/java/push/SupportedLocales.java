/*
 * Returns the offered language codes from LanguageNames.LANGUAGE_CODES.
 */
package push;

import java.util.Arrays;
import java.util.List;

import app.capture.LanguageNames;

/**
 * The language codes push messages are tagged with: the languages the app offers.
 */
public final class SupportedLocales {

    public static List<String> getLocales() {
        // The list is a fixed-size view over the shared array, not a copy.
        return Arrays.asList(LanguageNames.LANGUAGE_CODES);
    }
}
