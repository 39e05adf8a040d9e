// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleStyleSheetView;

/**
 * Runnable chosen by kind. 3 asks a CastWebVideoActivity for the next media, 4 moves a
 * SubtitleStyleSheetView's shadow, and any other kind does nothing.
 */
public final class l0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public l0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // The media ended and the play mode moves on.
                ((CastWebVideoActivity) target).playNext();
                return;
            case 4: {
                // The portrait sheet is laid out: its shadow sits right above it.
                SubtitleStyleSheetView sheet = (SubtitleStyleSheetView) target;
                // If either view is null, the shadow is left where it is.
                if (sheet.shadowView != null && sheet.sheetView != null) {
                    // Y is the view's top edge, so taking away the shadow's height puts its bottom
                    // edge on the sheet's top. For example, a sheet at y=800 with a 24px shadow
                    // puts the shadow at y=776.
                    sheet.shadowView.setY(sheet.sheetView.getY() - sheet.shadowView.getHeight());
                }
                return;
            }
            default:
                return;
        }
    }
}
