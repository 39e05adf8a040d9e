/*
 * Both modes are 0 on an object made without saved data.
 */
package app.model;

/**
 * The display modes chosen for the album list, one for the normal list and one for the locked
 * list, saved together as JSON.
 */
public final class AlbumDisplayConfig {
    public int normalMode;
    public int lockedMode;
}
