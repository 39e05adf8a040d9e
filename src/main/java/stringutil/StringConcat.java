/*
 * Uses plain + concatenation, so a null argument becomes the text "null".
 */
package stringutil;

/**
 * Joins two strings, as the SQL builders put their clauses together.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
