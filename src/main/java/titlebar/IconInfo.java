/*
 * Wraps one drawable resource id, set at construction and changeable afterwards.
 */
package titlebar;

/**
 * A button's icon as a drawable resource; 0 is none.
 */
public class IconInfo {
    public int resId;

    public IconInfo(int resId) {
        this.resId = resId;
    }
}
