// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

public class oj_2 implements Runnable {
    public Object first;
    public int kind;

    public oj_2(SubtitleSearchResultSheetView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}
