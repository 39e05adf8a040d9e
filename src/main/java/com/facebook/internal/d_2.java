// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.internal;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

/**
 * The no-argument constructor leaves first null and kind 0. The other stores a bottom bar view and
 * a number.
 */
public class d_2 {
    public Object first;
    public int kind;

    public d_2() {
    }

    public d_2(VideoBottomBarView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }
}
