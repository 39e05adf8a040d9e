/*
 * Maps a LocalVideoFolder to its count, the first key when folders are sorted by size.
 */
package app.task3;

import java.util.function.Function;

import app.model.LocalVideoFolder;

public final class FolderCountExtractor implements Function {
    @Override
    public final Object apply(Object folder) {
        return ((LocalVideoFolder)folder).count;
    }
}
