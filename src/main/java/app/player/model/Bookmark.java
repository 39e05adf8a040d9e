/*
 * A plain data holder whose fields callers set and read directly.
 */
package app.player.model;

/**
 * A position marked in a video, with the name the user gave it.
 */
public class Bookmark {
    public long id;
    public String videoPath;
    public String name;
    public long markPosition;
}
