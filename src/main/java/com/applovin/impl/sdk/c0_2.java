// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

/**
 * Data holder with no methods: first and kind are set by the constructor, while b starts null and
 * changes only by direct assignment.
 */
public class c0_2 {
    public Object first;
    public int kind;

    public c0_2(SubtitleSearchResultSheetView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public Object b;
}
