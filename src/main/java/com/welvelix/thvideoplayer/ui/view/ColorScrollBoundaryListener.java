/*
 * Passes a boundary event from the color row to the sheet's static animateScaleX, along with the
 * sheet itself, its colorScrollView and the edge that was hit.
 */
package com.welvelix.thvideoplayer.ui.view;

/**
 * The color row reached an edge: the sheet stretches it briefly from that edge.
 */
public final class ColorScrollBoundaryListener implements SubtitleColorScrollView.OnScrollBoundaryListener {
    public final SubtitleStyleSheetView sheet;

    public ColorScrollBoundaryListener(SubtitleStyleSheetView sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onScrollBoundary(boolean isAtStart) {
        // isAtStart is true when the clamped scroll ended at scrollX <= 0, and false when it
        // clamped at the far end.
        SubtitleStyleSheetView.animateScaleX(sheet, sheet.colorScrollView, isAtStart);
    }
}
