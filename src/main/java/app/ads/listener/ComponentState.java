/*
 * An immutable wrapper of one int state code of an ad component.
 */
package app.ads.listener;

/**
 * The state an ad component reached during a load.
 */
public final class ComponentState {
    public final int state;

    public ComponentState(int state) {
        this.state = state;
    }
}
