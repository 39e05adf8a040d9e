// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

public final class oj_2 implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * For kind 2, target must be a SubtitleSearchResultSheetView; nj_2 makes the same adjustHeight
     * call for its kind 1.
     */
    public oj_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every other kind returns without reading target, so no cast happens for them.
        switch (kind) {
            case 2:
                // The portrait sheet is laid out: its height is fitted to the screen.
                ((SubtitleSearchResultSheetView) target).adjustHeight();
                return;
            default:
                return;
        }
    }
}
