/*
 * One shared list, reachable as instance or INSTANCE, which are the same object.
 * AdManager.addAdEventListener adds to it without duplicates, and callers walk it in insertion
 * order.
 */
package ads5;

import java.util.ArrayList;

/**
 * The ad event listeners that AdManager.addAdEventListener registers, told in order.
 */
public final class AdListenerRegistry {

    public static final AdListenerRegistry instance = new AdListenerRegistry();
    public static final AdListenerRegistry INSTANCE = instance;

    public final ArrayList<AdEventListener> listeners = new ArrayList<>();
}
