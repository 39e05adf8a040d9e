// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;

public final class ph_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ph_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                // The portrait dim behind the bookmark sheet fades in.
                BookmarkSheetView sheet = (BookmarkSheetView) target;
                // With no dimView, nothing fades and run simply returns.
                if (sheet.dimView != null) {
                    // Alpha is reset to 0 first, so the fade always starts from fully clear, even
                    // if the dim was partly visible.
                    sheet.dimView.setAlpha(0f);
                    // setDuration takes milliseconds, so the dim reaches full opacity over 200 ms.
                    sheet.dimView.animate().alpha(1f).setDuration(200L).start();
                }
                return;
            }
            default:
                return;
        }
    }
}
