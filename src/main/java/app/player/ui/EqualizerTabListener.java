/*
 * Turns the selected preset tab into an equalizer preset and applies it. Every selection is logged
 * and the sheet restyles its tabs. If an equalizer is attached, the tab position picks one of ten
 * presets, with position 0 being custom. For every preset except custom, the sheet then calls
 * syncBandLevels. Unselecting and reselecting a tab are both ignored.
 */
package app.player.ui;

import com.google.android.material.tabs.TabLayout;

import logging.LogHelper;
import app.player.model.EqualizerPreset;

public final class EqualizerTabListener implements TabLayout.OnTabSelectedListener {
    public final EqualizerSheetView sheet;

    public EqualizerTabListener(EqualizerSheetView sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int pos = tab.getPosition();
        LogHelper.logValue("onTabSelected: ", pos, EqualizerSheetView.LOG);

        EqualizerSheetView sheet = this.sheet;
        // Tab styles are updated even when no equalizer is attached, so the strip still reflects
        // the choice.
        sheet.updateTabStyles(pos);

        if (sheet.equalizer != null) {
            EqualizerPreset preset;

            // The cases must follow the order of the tabs in the sheet. For example, tab 3 applies
            // DANCE and tab 9 applies ROCK. Any position outside 0 to 9 falls back to NORMAL, the
            // same preset as tab 1.
            switch (pos) {
                case 0:
                    preset = EqualizerPreset.CUSTOM;
                    break;

                case 1:
                    preset = EqualizerPreset.NORMAL;
                    break;

                case 2:
                    preset = EqualizerPreset.CLASSICAL;
                    break;

                case 3:
                    preset = EqualizerPreset.DANCE;
                    break;

                case 4:
                    preset = EqualizerPreset.FLAT;
                    break;

                case 5:
                    preset = EqualizerPreset.FOLK;
                    break;

                case 6:
                    preset = EqualizerPreset.HEAVY_METAL;
                    break;

                case 7:
                    preset = EqualizerPreset.POP;
                    break;

                case 8:
                    preset = EqualizerPreset.JAZZ;
                    break;

                case 9:
                    preset = EqualizerPreset.ROCK;
                    break;

                default:
                    preset = EqualizerPreset.NORMAL;
                    break;
            }

            sheet.equalizer.applyPreset(preset);

            // For custom, syncBandLevels is skipped and the band controls are left as they are.
            if (preset != EqualizerPreset.CUSTOM) {
                sheet.syncBandLevels();
            }
        }
    }

    /**
     * Reselecting the current tab does not apply its preset again.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
