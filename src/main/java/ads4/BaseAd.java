/*
 * Gives its subclasses one shared mutable field, name, and nothing else.
 */
package ads4;

/**
 * The base of the ads of the GAM network adapter: each is known by its name in logs.
 */
public abstract class BaseAd {

    public String name;
}
