/*
 * The icon and the listener are fixed at construction. width starts at 0 and can be set
 * afterwards.
 */
package titlebar;

import android.view.View;

/**
 * The TitleBar's left button: icon, click listener and width in dp (0 keeps the layout's).
 */
public final class LeftButtonInfo {
    public final IconInfo icon;
    public final View.OnClickListener clickListener;
    public int width;

    public LeftButtonInfo(IconInfo icon, View.OnClickListener clickListener) {
        this.icon = icon;
        this.clickListener = clickListener;
    }
}
