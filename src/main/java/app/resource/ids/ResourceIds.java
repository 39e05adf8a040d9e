/*
 * Holds two static pairs of resource ids, primary and secondary.
 */
package app.resource.ids;

public final class ResourceIds {
    public static final int[] primaryIds = {2130968654, 2130968655};
    public static final int[] secondaryIds = {2130969196, 2130969677};
}
