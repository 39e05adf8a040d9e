/*
 * Holds one View reference, set once by its deprecated constructor and never changed.
 */
package app.selection;

import android.view.View;

public final class ViewHolder {
    public final View view;
    @Deprecated
    public ViewHolder(View view) {
        this.view = view;
    }
}
