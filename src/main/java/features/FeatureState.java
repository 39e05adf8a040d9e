/*
 * A singleton with one atomic switch, starting off, that any thread can flip and read.
 */
package features;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A feature switched on and off as the user opts in or out.
 */
public final class FeatureState {
    public static final FeatureState INSTANCE = new FeatureState();
    public static final AtomicBoolean enabled = new AtomicBoolean(false);
}
