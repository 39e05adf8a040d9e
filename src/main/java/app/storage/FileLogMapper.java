/*
 * Maps a ValueSource to an EnabledCallback, and offers logFileError, which appends a file's
 * absolute path to a message and logs it as an error.
 */
package app.storage;

import app.log.Logger2;

import java.io.File;

import callback.EnabledCallback;
import mapper.ValueMapper;
import source.ValueSource;

public final class FileLogMapper implements ValueMapper {
    public static void logFileError(File m, StringBuilder sb, Logger2 logger, final Throwable e) {
        sb.append(m.getAbsolutePath());
        logger.error(sb.toString(), e);
    }

    @Override
    public Object apply(Object value) {
        return new EnabledCallback((ValueSource) value);
    }
}
