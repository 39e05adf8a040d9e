/*
 * Holds a single callback adapter reference, fixed at construction, with no behaviour.
 */
package app.videoplayer;

public final class PresenterHolder {
    public final PlayerCallbackAdapter presenter;

    public PresenterHolder(PlayerCallbackAdapter presenter) {
        this.presenter = presenter;
    }
}
