/*
 * Maps a LocalVideoFolder to its name, the tiebreak key when two folders have equal counts.
 */
package app.task3;

import java.util.function.Function;

import app.model.LocalVideoFolder;

public final class FolderTitleExtractor implements Function {
    @Override
    public final Object apply(Object folder) {
        return ((LocalVideoFolder)folder).name;
    }
}
