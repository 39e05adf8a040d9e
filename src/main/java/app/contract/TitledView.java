/*
 * Base view that also accepts a title, which may be null.
 */
package app.contract;

import androidx.annotation.Nullable;

public interface TitledView extends BaseView {
    void setTitle(@Nullable String title);
}
