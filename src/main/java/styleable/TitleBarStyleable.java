/*
 * obtainStyledAttributes returns each value at its attribute's position in this array, so
 * tbElevation is read at 3 and tbTitleTextColor at 11. Moving an entry shifts every index after
 * it.
 */
package styleable;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The TitleBar's styled attributes, at the indexes TitleBar reads them by.
 */
public final class TitleBarStyleable {
    public static final int[] titleBarAttrs = {
            R.attr.tbEditBgColor,
            R.attr.tbEditIconColor,
            R.attr.tbEditTextColor,
            R.attr.tbElevation,
            R.attr.tbFocusedColor,
            R.attr.tbHeight,
            R.attr.tbSubtitleColor,
            R.attr.tbTitleBgColor,
            R.attr.tbTitleButtonAlpha,
            R.attr.tbTitleButtonBg,
            R.attr.tbTitleIconColor,
            R.attr.tbTitleTextColor,
    };

    private TitleBarStyleable() {
    }
}
