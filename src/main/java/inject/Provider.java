package inject;

/**
 * Marker interface that adds nothing to javax.inject.Provider.
 */
public abstract interface Provider<T> extends javax.inject.Provider<T>
{
}
