/*
 * Holds mutable filter state. reset returns every field to the let-all value, and isDefault
 * reports whether the current state equals that value, treating an empty name or an empty source
 * list like null.
 */
package model;

import java.util.ArrayList;

/**
 * The filter of a downloaded list: a part of the file name, the kind of file, whether it was
 * opened, and the sites it came from. A new filter lets everything through.
 */
public final class FilterParams {
    public String fileName;
    /**
     * Inside this class, FileType resolves to the nested enum below, not to model.FileType.
     */
    public FileType fileType = FileType.All;
    public CheckStatus checkStatus = CheckStatus.All;
    public ArrayList<String> sources;

    /** Lets everything through again. */
    public final void reset() {
        // Sources is set to null rather than cleared, so a list the caller still holds keeps its
        // entries.
        fileName = null;
        fileType = FileType.All;
        checkStatus = CheckStatus.All;
        sources = null;
    }

    /** Nothing is filtered out. */
    public final boolean isDefault() {
        // Example: fileName "" with an empty sources list still counts as default, but fileType
        // Video does not.
        return (fileName == null || fileName.isEmpty()) && fileType == FileType.All
                && checkStatus == CheckStatus.All && (sources == null || sources.isEmpty());
    }

    public enum FileType {
        All,
        Video,
        Image,
        Other
    }

    public enum CheckStatus {
        All,
        Read,
        Unread
    }
}
