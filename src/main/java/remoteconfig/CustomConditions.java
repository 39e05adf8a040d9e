/*
 * Builder collects name-value pairs; the constructor copies them, so later builder changes don't
 * reach a built instance.
 */
package remoteconfig;

import java.util.HashMap;

/**
 * Named values that remote config conditions can test, e.g. "th_is_samsung_device".
 */
public final class CustomConditions {
    public final HashMap<String, String> values;

    public CustomConditions(Builder builder) {
        this.values = new HashMap<>(builder.values);
    }

    public static final class Builder {
        public final HashMap<String, String> values = new HashMap<>();
    }
}
