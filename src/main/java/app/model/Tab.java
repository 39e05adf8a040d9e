/*
 * Plain public fields matching the table's columns; the long ids default to 0 when unset.
 */
package app.model;

/**
 * A browser tab as stored in the tab table.
 */
public class Tab {
    public long id;
    public String title;
    public long tabGroupId;
    public String thumbnailLocalPath;
    public long openerTabId;
    public String favIconLocalPath;
    public int orderId;
}
