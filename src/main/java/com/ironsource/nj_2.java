// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

public final class nj_2 implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * For kind 1, target must be a SubtitleSearchResultSheetView, or run throws
     * ClassCastException.
     */
    public nj_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every other kind returns without reading target, so no cast happens for them.
        switch (kind) {
            case 1:
                // The new search results are laid out: the sheet height is fitted to them.
                ((SubtitleSearchResultSheetView) target).adjustHeight();
                return;
            default:
                return;
        }
    }
}
