/*
 * A name generator that ignores the level and the time.
 */
package filename;

/**
 * Always gives the same log file name, so every line goes to one file.
 */
public final class FixedFileNameGenerator {
    public final String fileName;

    public FixedFileNameGenerator(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Both arguments are ignored, e.g. any level at any time gives the same file name.
     */
    public String generateFileName(int logLevel, long timeMillis) {
        return fileName;
    }
}
