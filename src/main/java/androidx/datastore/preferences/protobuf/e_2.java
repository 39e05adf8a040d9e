package androidx.datastore.preferences.protobuf;

/** The app's state store, made at start-up and kept in StoreHolder. */
public final class e_2 {
}
