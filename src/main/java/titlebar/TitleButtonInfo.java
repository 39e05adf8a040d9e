/*
 * A mutable description of a right-side button. The constructors set the icon or custom view, the
 * text and the action. id, visibility, disabled state, tint, menu placement and colours are set on
 * the fields afterwards.
 */
package titlebar;

import android.view.View;

/**
 * One right-side TitleBar button: its icon, text, action and state.
 */
public class TitleButtonInfo {
    public int id;
    public IconInfo icon;
    public ButtonTextInfo textInfo;
    public TitleBarClickCallback action;
    public View customView;
    /**
     * A new button starts visible, enabled, tinted and on the bar.
     */
    public boolean visible = true;
    public boolean disabled;
    public boolean tintIcon = true;
    /** Listed in the overflow menu instead of standing on the bar. */
    public boolean inMenu;
    /** Colour resource of the text in the overflow menu; 0 keeps the default. */
    public int textColorRes;
    /** Colour resource the icon is tinted with; 0 keeps the bar's tint. */
    public int iconColorRes;

    /**
     * Leaves every reference null, so callers fill in the fields they need.
     */
    public TitleButtonInfo() {
    }

    /** A button drawn by its own view, with the text that names it in the menu. */
    public TitleButtonInfo(ButtonTextInfo textInfo, View customView, TitleBarClickCallback action) {
        this.textInfo = textInfo;
        this.customView = customView;
        this.action = action;
    }

    /**
     * The icon form, in which customView stays null.
     */
    public TitleButtonInfo(IconInfo icon, ButtonTextInfo textInfo, TitleBarClickCallback action) {
        this.icon = icon;
        this.textInfo = textInfo;
        this.action = action;
    }
}
