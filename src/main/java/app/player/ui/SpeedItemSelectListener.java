/*
 * Selects one entry in the subtitle style sheet's color row. Every child of the color container is
 * shown unselected, the clicked view is shown selected, and its position is stored as
 * selectedColor.
 */
package app.player.ui;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.SubtitleStyleSheetView;

public final class SpeedItemSelectListener implements View.OnClickListener {
    public final SubtitleStyleSheetView panel;
    public final int position;

    public SpeedItemSelectListener(SubtitleStyleSheetView panel, int position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        for (int i = 0; i < panel.colorContainer.getChildCount(); i++) {
            SubtitleStyleSheetView.updateColorItem(panel.colorContainer.getChildAt(i), false);
        }
        SubtitleStyleSheetView.updateColorItem(view, true);
        panel.selectedColor = position;
    }
}
