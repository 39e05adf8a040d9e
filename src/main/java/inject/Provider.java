package inject;

import di.BaseProvider;

/**
 * Marker interface that adds nothing to BaseProvider.
 */
public abstract interface Provider<T> extends BaseProvider<T>
{
}
