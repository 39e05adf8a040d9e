package app.lazy;

import actions.ClickAction;

/**
 * A value made by its initializer on first use and kept from then on.
 */
public final class LazyValue {
    private ClickAction<?> initializer;
    private Object value;

    public LazyValue(ClickAction<?> initializer) {
        this.initializer = initializer;
    }

    public static Object compute(LazyValue lazy) {
        synchronized (lazy) {
            if (lazy.initializer != null) {
                lazy.value = lazy.initializer.invoke();
                lazy.initializer = null;
            }
            return lazy.value;
        }
    }
}
