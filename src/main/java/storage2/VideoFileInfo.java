/*
 * An immutable record of one found file, with all three values set once in the constructor.
 */
package storage2;

/**
 * A video file found on the SD card: its absolute path, its name and its length in bytes.
 */
public final class VideoFileInfo {
    public final String path;
    public final String name;
    public final long length;

    public VideoFileInfo(String path, String name, long length) {
        this.path = path;
        this.name = name;
        this.length = length;
    }
}
