/*
 * Keeps one OverScroller in a public field, null until assigned.
 */
package scroll;

import android.widget.OverScroller;

/**
 * Holds the scroller that drives a list's automatic scrolling.
 */
public final class ScrollerHolder {
    public OverScroller overScroller;
}
