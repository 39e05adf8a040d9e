/*
 * Lists the language codes that get a push topic, read straight from LanguageNames.LANGUAGE_CODES.
 */
package push;

import java.util.Arrays;
import java.util.List;

import app.capture.LanguageNames;

/**
 * The languages that have their own push topic: the languages the app offers.
 */
public final class PushLanguages {

    private PushLanguages() {
    }

    public static List<String> getSupportedLanguages() {
        // Arrays.asList wraps the array without copying, so the list is fixed-size.
        return Arrays.asList(LanguageNames.LANGUAGE_CODES);
    }
}
