/*
 * Content view that can also show a label, which may be null.
 */
package app.contract;

import androidx.annotation.Nullable;

public interface LabelView extends ContentView {
    void setLabel(@Nullable String label);
}
