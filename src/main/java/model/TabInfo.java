/*
 * A plain mutable record with no checks; the ids are 0 and the strings null until set.
 */
package model;

/**
 * One browser tab as shown in the tab manager.
 */
public class TabInfo {
    public long tabId;
    public long groupId;
    public String title;
    public int orderId;
    public String favIconPath;
    public String thumbnailPath;
}
