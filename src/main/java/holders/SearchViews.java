package holders;

import android.view.View;

/**
 * The views of the TitleBar's search section.
 */
public final class SearchViews {
    public View root;
    public View backIcon;
    public View searchEdit;
    public View clearIcon;
}
