/*
 * Each constructor sets one source. The text form leaves resId at 0, and the resource form leaves
 * text null.
 */
package titlebar;

/**
 * A button's text: a literal text or, when that is null, a string resource.
 */
public class ButtonTextInfo {
    public String text;
    public int resId;

    public ButtonTextInfo(String text) {
        this.text = text;
    }

    public ButtonTextInfo(int resId) {
        this.resId = resId;
    }
}
