// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import cloud.alvania.CloudEntry;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;
import java.util.ArrayList;

public class zb_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public zb_2(int p0, Object p1, String p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    public zb_2(int p0, Object p1, CloudEntry p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    public zb_2(int p0, ArrayList p1, SubtitleSearchResultSheetView p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}
