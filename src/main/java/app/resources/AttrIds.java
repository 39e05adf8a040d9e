/*
 * Holds a static one-element int array of ids.
 */
package app.resources;

public final class AttrIds {
    public static final int[] attrs = {2130970208};
}
