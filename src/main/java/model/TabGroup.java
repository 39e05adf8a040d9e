/*
 * A mutable group record; the tabs list is created once and is final, so callers add and remove
 * tabs rather than replace the list.
 */
package model;

import java.util.ArrayList;

/**
 * A group of browser tabs as shown in the tab manager.
 */
public class TabGroup {
    public long id;
    public final ArrayList<TabInfo> tabs = new ArrayList<>();
}
