/*
 * Appends each log line to a file in a folder, named by the generator, running the clean and
 * backup checks before every append. The builder's fields are copied once into final fields;
 * println is synchronized, so concurrent callers append whole lines one at a time. Each call opens
 * and closes the file, so no handle is held between lines.
 */
package fileprinter;

import filename.FixedFileNameGenerator;
import flattener.PatternFlattener;
import printers.Printer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends each log line, flattened, to a file in a folder. The file is backed up (renamed with a
 * ".bak" suffix) when the backup strategy asks, and deleted when the clean strategy asks.
 */
public final class FilePrinter implements Printer {
    public final String folderPath;
    public final FixedFileNameGenerator fileNameGenerator;
    public final PatternFlattener flattener;
    public final BackupStrategy backupStrategy;
    public final CleanStrategy cleanStrategy;

    public FilePrinter(Builder builder) {
        this.folderPath = builder.folderPath;
        this.fileNameGenerator = builder.fileNameGenerator;
        this.flattener = builder.flattener;
        this.backupStrategy = builder.backupStrategy;
        this.cleanStrategy = builder.cleanStrategy;
    }

    @Override
    public synchronized void println(int logLevel, String tag, String msg) {
        // Without a folder, lines are dropped quietly.
        if (folderPath == null) {
            return;
        }
        long now = System.currentTimeMillis();
        File folder = new File(folderPath);
        // If the folder is missing and mkdirs fails, the line is dropped without a log.
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        File file = new File(folder, fileNameGenerator.generateFileName(logLevel, now));
        // Clean runs before backup, so a cleaned file is gone and the backup check is skipped
        // because the file no longer exists.
        if (cleanStrategy != null && file.exists() && cleanStrategy.shouldClean(file)) {
            file.delete();
        }
        if (backupStrategy != null && file.exists() && backupStrategy.shouldBackup(file)) {
            File backup = new File(folder, file.getName() + ".bak");
            // Any older backup is deleted first, leaving at most one .bak file.
            backup.delete();
            file.renameTo(backup);
        }
        // Without a flattener, the raw message is written.
        CharSequence line = flattener != null ? flattener.flatten(now, logLevel, tag, msg) : msg;
        // Opened in append mode; a file deleted or renamed above is created anew.
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(line.toString());
            writer.write('\n');
        } catch (IOException e) {
            android.util.Log.w("FilePrinter", "Fail to write log file", e);
        }
    }

    public interface BackupStrategy {
        boolean shouldBackup(File file);
    }

    public interface CleanStrategy {
        boolean shouldClean(File file);
    }

    public static final class Builder {
        public String folderPath;
        public FixedFileNameGenerator fileNameGenerator;
        public PatternFlattener flattener;
        public BackupStrategy backupStrategy;
        public CleanStrategy cleanStrategy;
    }
}
