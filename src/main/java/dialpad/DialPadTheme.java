/*
 * Colour ints that DialPadButton.setTheme passes to setTextColor: textColor for the title,
 * subtitleColor for the subtitle.
 */
package dialpad;

/**
 * Colours of a dial pad's keys.
 */
public final class DialPadTheme {
    public int textColor;
    public int subtitleColor;
}
