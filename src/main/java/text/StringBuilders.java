/*
 * of(5, "id=", ";") gives a builder holding "id=5;", ready for more appends.
 */
package text;

/** Builds "prefix + value + suffix" for log messages that get more appended. */
public final class StringBuilders {

    public static StringBuilder of(long value, String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
