package app.events;

/**
 * Carries a screen to the callbacks created with it; kind tells which screen's handling applies
 * (6: an item of the custom tool bar grid, whose listeners read activity).
 */
public final class CallbackAdapter {
    public final Object activity;
    public final int kind;

    public CallbackAdapter(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
