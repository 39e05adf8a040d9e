/*
 * Pairs a source folder with its destination, and both are fixed at construction.
 */
package pair;

import java.io.File;

/**
 * A folder whose files move to another folder.
 */
public final class FolderPair {
    public final File from;
    public final File to;

    public FolderPair(File from, File to) {
        this.from = from;
        this.to = to;
    }
}
