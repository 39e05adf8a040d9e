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
    public boolean visible = true;
    public boolean disabled;
    public boolean tintIcon = true;

    public TitleButtonInfo() {
    }

    public TitleButtonInfo(IconInfo icon, ButtonTextInfo textInfo, TitleBarClickCallback action) {
        this.icon = icon;
        this.textInfo = textInfo;
        this.action = action;
    }
}
