/*
 * currentTimeMillis reads the wall clock directly, so its value can jump when the device time
 * changes. shouldClean ignores the file it is given.
 */
package time;

import fileprinter.FilePrinter;

import java.io.File;

/**
 * The system clock. As a log file clean strategy it never deletes a file.
 */
public final class DefaultClock implements FilePrinter.CleanStrategy {

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public boolean shouldClean(File file) {
        return false;
    }
}
