/*
 * Plain public fields; both flags default to false.
 */
package app.model;

/**
 * A file or folder in the subtitle file browser, and whether it is the one chosen.
 */
public class SubtitleFileEntry {
    public String path;
    public String name;
    public boolean isDirectory;
    public boolean selected;
}
