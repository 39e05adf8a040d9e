/*
 * Raw Function that maps a CloudEntry to its id field; any other input throws ClassCastException.
 */
package app.cloud.ui;

import cloud.alvania.CloudEntry;

import java.util.function.Function;

public final class CloudEntryDataFunction implements Function {
    @Override
    public final Object apply(Object o) {
        return ((CloudEntry) o).id;
    }
}
