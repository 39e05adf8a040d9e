// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;

public class ph_2 implements Runnable {
    public Object first;
    public int kind;

    public ph_2(BookmarkSheetView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}
