/*
 * An immutable wrapper of the int code of a new load state.
 */
package app.ads.listener;

/**
 * A change of an ad load's state.
 */
public final class StateChange {
    public final int state;

    public StateChange(int state) {
        this.state = state;
    }
}
