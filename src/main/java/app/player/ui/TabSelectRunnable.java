/*
 * When run, moves the sheet's preset tab strip and its indicator to the stored index. It skips the
 * move if the strip is null or the index falls outside 0 to tabCount minus 1.
 */
package app.player.ui;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectRunnable implements Runnable {

    public final EqualizerSheetView sheet;
    public final int index;

    public TabSelectRunnable(EqualizerSheetView sheet, int index) {
        this.sheet = sheet;
        this.index = index;
    }

    @Override
    public void run() {
        final TabLayout tabs = sheet.presetTabs;

        if (tabs != null) {
            int i = index;

            if (i >= 0 && i < tabs.getTabCount()) {
                tabs.setScrollPosition(i, 0.0f, true);
            }
        }
    }
}
