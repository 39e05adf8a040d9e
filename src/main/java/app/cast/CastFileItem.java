/*
 * Pairs a CastListFragment with its Host so both reach CastFileAdapter through one constructor
 * argument.
 */
package app.cast;

public final class CastFileItem {
    public final CastListFragment fragment;
    public final CastListFragment.Host host;

    public CastFileItem(CastListFragment fragment, CastListFragment.Host host) {
        this.fragment = fragment;
        this.host = host;
    }
}
