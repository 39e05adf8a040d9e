/*
 * When run, scrolls the sheet's preset tab strip to the stored index. It does nothing if the strip
 * is missing or the index is out of range.
 */
package app.player.ui;

import com.google.android.material.tabs.TabLayout;

public final class TabReselectRunnable implements Runnable {

        public final EqualizerSheetView sheet;
        public final int index;

        public TabReselectRunnable(EqualizerSheetView sheet, int index) {
            this.sheet = sheet;
            this.index = index;
        }

        @Override
        public void run() {
            TabLayout tabs = sheet.presetTabs;

            if (tabs != null) {
                int i = index;

                if (i >= 0 && i < tabs.getTabCount()) {
                    // With offset 0 and updateSelectedText true, the indicator lands on tab i
                    // without going through tab selection.
                    tabs.setScrollPosition(i, 0.0f, true);
                }
            }
        }
    }
