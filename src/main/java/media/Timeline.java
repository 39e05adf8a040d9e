/*
 * Subclasses supply both counts. isEmpty depends only on the window count and never looks at the
 * periods.
 */
package media;

/**
 * The windows and periods of the media the player has.
 */
public abstract class Timeline {
    public abstract int getWindowCount();

    public abstract int getPeriodCount();

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }
}
