/*
 * Plain public fields with no checks; id is the row key, and the times are stored as long values.
 */
package app.model;

/**
 * A bookmarked page as stored in the bookmark table.
 */
public class Bookmark {
    public long id;
    public String url;
    public String title;
    public String favIconUrl;
    public long createTimeUtc;
    public int visitCount;
    public long lastVisitTimeUtc;
    public String screenshotName;
}
