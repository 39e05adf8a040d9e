/*
 * Plain data with no checks; fields start null or 0, so a key whose code was never set reports 0,
 * not -1.
 */
package dialpad;

/**
 * One key of a dial pad: a title (the digit) with a subtitle under it, or an icon; code is what a
 * press reports, -1 for a key that cannot be pressed.
 */
public final class DialPadKey {
    public String title;
    public String subtitle;
    public int code;
    public int iconResId;
}
