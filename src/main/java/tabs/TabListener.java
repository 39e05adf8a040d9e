package tabs;

/**
 * What the tab list's rows act on when a tab is tapped or closed: the screen hosting the list.
 */
public final class TabListener {
    public final Object host;

    public TabListener(Object host) {
        this.host = host;
    }
}
