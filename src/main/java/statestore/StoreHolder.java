/*
 * A single static slot that reads null until it is assigned.
 */
package statestore;

import androidx.datastore.preferences.protobuf.e_2;

/** The state store, set at start-up. */
public final class StoreHolder {
    public static e_2 store;
}
