/*
 * A mutable holder for one overlay view, which stays null until assigned.
 */
package overlays;

import android.view.View;

/**
 * A view laid over a TitleBar.
 */
public final class OverlayHolder {
    public View view;
}
