/*
 * Builds one log line from a pattern by running each ParameterFiller in parameterFillers over the
 * text in list order; each filler swaps its wrapped parameter for a value taken from the call's
 * time, level, tag or message. With no fillers set, the pattern comes back unchanged, braces and
 * all. PARAM_PATTERN matches one brace pair with no braces inside and captures its contents, so
 * "{d}" yields "d".
 */
package flattener;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Turns a log call into one line after a pattern such as "{d} {l}/{t}: {m}": each parameter in
 * braces is replaced by the filler made for it.
 */
public final class PatternFlattener {
    public static final Pattern PARAM_PATTERN = Pattern.compile("\\{([^{}]*)\\}");

    public String pattern = "{d} {l}/{t}: {m}";
    /**
     * A raw list whose entries are cast to ParameterFiller as they are used, so any other element
     * type throws ClassCastException inside flatten.
     */
    public ArrayList parameterFillers;

    public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
        String line = pattern;
        if (parameterFillers != null) {
            // Order matters, because each filler sees the text put in by earlier ones: if
            // MessageFiller runs before TagFiller and the message holds "{t}", that text is
            // replaced by the tag as well.
            for (Object filler : parameterFillers) {
                line = ((ParameterFiller) filler).fill(line, timeMillis, logLevel, tag, message);
            }
        }
        return line;
    }

    public abstract static class ParameterFiller {
        /**
         * The exact text to replace, such as "{t}"; String.replace swaps every occurrence, not
         * just the first.
         */
        public final String wrappedParameter;

        public ParameterFiller(String wrappedParameter) {
            this.wrappedParameter = wrappedParameter;
        }

        public abstract String fill(String line, long timeMillis, int logLevel, String tag, String message);
    }

    public static final class DateFiller extends ParameterFiller {
        /**
         * One SimpleDateFormat per thread, because that class keeps mutable state and cannot be
         * shared by threads formatting at once.
         */
        public final ThreadLocal<SimpleDateFormat> format;

        public DateFiller(String wrappedParameter, String datePattern) {
            super(wrappedParameter);
            this.format = ThreadLocal.withInitial(() -> new SimpleDateFormat(datePattern, Locale.US));
        }

        @Override
        public String fill(String line, long timeMillis, int logLevel, String tag, String message) {
            return line.replace(wrappedParameter, format.get().format(new Date(timeMillis)));
        }
    }

    /**
     * The short form is one letter (D, I, ...), the long form the level's name.
     */
    public static final class LevelFiller extends ParameterFiller {
        public final boolean longForm;

        public LevelFiller(String wrappedParameter, boolean longForm) {
            super(wrappedParameter);
            this.longForm = longForm;
        }

        @Override
        public String fill(String line, long timeMillis, int logLevel, String tag, String message) {
            String name;
            switch (logLevel) {
                case Log.VERBOSE:
                    name = "VERBOSE";
                    break;
                case Log.DEBUG:
                    name = "DEBUG";
                    break;
                case Log.INFO:
                    name = "INFO";
                    break;
                case Log.WARN:
                    name = "WARN";
                    break;
                case Log.ERROR:
                    name = "ERROR";
                    break;
                default:
                    name = "LEVEL" + logLevel;
                    break;
            }
            // The short form is the name's first letter: Log.WARN gives "W", and an unknown level
            // 9 gives "LEVEL9" or "L".
            return line.replace(wrappedParameter, longForm ? name : name.substring(0, 1));
        }
    }

    public static final class TagFiller extends ParameterFiller {
        public TagFiller(String wrappedParameter) {
            super(wrappedParameter);
        }

        @Override
        public String fill(String line, long timeMillis, int logLevel, String tag, String message) {
            // A null tag makes String.replace throw NullPointerException, as a null message does
            // in MessageFiller.
            return line.replace(wrappedParameter, tag);
        }
    }

    public static final class MessageFiller extends ParameterFiller {
        public MessageFiller(String wrappedParameter) {
            super(wrappedParameter);
        }

        @Override
        public String fill(String line, long timeMillis, int logLevel, String tag, String message) {
            return line.replace(wrappedParameter, message);
        }
    }
}
