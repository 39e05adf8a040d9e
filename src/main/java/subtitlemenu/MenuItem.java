/*
 * An immutable menu row that pairs a MenuItemType with its title and icon resource.
 */
package subtitlemenu;

/**
 * One row of the subtitle sheet menu: what it does, its text and its icon (0 for none).
 */
public final class MenuItem {
    /** The menu's actions; the click handling dispatches on the ordinal. */
    public enum MenuItemType {
        /**
         * Handling goes by ordinal, so reordering or inserting constants changes which action a
         * row triggers.
         */
        TOGGLE_SUBTITLE,
        SELECT_FILE,
        ONLINE_SUBTITLES,
        ADJUST_SYNC,
        SUBTITLE_STYLE
    }

    public final MenuItemType action;
    public final String title;
    public final int iconRes;

    public MenuItem(MenuItemType action, String title, int iconRes) {
        this.action = action;
        this.title = title;
        this.iconRes = iconRes;
    }
}
