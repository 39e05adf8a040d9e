/*
 * Keeps the name and byte array given; the array is stored by reference, not copied.
 */
package reports;

/**
 * A file attached to a report: its name and its contents.
 */
public final class FileEntry {
    public final String filename;
    public final byte[] contents;

    public FileEntry(String filename, byte[] contents) {
        this.filename = filename;
        this.contents = contents;
    }
}
