/*
 * Marker subtype of Provider, the type DoubleCheckProvider.of accepts and caches.
 */
package inject;

public abstract interface ScopedProvider<T> extends Provider<T>
{
}
