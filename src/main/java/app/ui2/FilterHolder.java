/*
 * Wraps the FilterBarView that the size and sort listeners update.
 */
package app.ui2;

public final class FilterHolder {
    public final FilterBarView state;

    public FilterHolder(FilterBarView state) {
        this.state = state;
    }
}
