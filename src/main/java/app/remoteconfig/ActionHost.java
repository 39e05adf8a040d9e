/*
 * Pairs a config entry's fixed name with its lookup keys; the keys array can be replaced later,
 * but the name cannot.
 */
package app.remoteconfig;

/**
 * A remote config entry: its name and the keys it is looked up under, in order.
 */
public class ActionHost {
    public final String name;
    public String[] keys;

    public ActionHost(String name, String[] keys) {
        this.name = name;
        this.keys = keys;
    }
}
