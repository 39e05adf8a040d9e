/*
 * Holds a path and a ready flag, starting as null and false.
 */
package app.storage;

public final class FileInfo {
    public String path = null;
    public boolean ready = false;
}
