/*
 * Holds one screen object, untyped, for handlers that need it later.
 */
package actions;

/**
 * Carries the custom tool bar screen to the long-click handling of its grid items, which starts a
 * drag through the screen's touch helper.
 */
public final class ActionHost {
    public final Object activity;

    public ActionHost(Object activity) {
        this.activity = activity;
    }
}
