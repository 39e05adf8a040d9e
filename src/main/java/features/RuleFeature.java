/*
 * A singleton holding a static rule list behind a volatile switch; initialize only clears the
 * list, under the instance lock.
 */
package features;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's rules for app events. While no rule has come from the server, the list is empty.
 */
public final class RuleFeature {
    public static final RuleFeature INSTANCE = new RuleFeature();
    public static volatile boolean enabled;
    public static final List<String> rules = new ArrayList<>();

    public final synchronized void initialize() {
        rules.clear();
    }
}
