/*
 * Static helpers return a blend mode and a copy option, and one finishes and logs a debug message.
 */
package app.adapters;

import android.graphics.BlendMode;

import java.nio.file.StandardCopyOption;

public final class LogBuilderHelper {
    public static BlendMode modulate() {
        return BlendMode.MODULATE;
    }

    public static StandardCopyOption replaceExisting() {
        return StandardCopyOption.REPLACE_EXISTING;
    }

    /**
     * Mutates the caller's builder: the suffix stays appended after the debug line is written.
     */
    public static void appendAndLog(StringBuilder builder, String suffix, app.log.Logger2 logger) {
        builder.append(suffix);
        logger.debug(builder.toString());
    }
}
