// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.welvelix.common.ui.dialog.BaseThemedDialogFragment;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

public class oa_2 implements Runnable {
    public Object first;
    public int kind;

    public oa_2(BaseThemedDialogFragment p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public oa_2(SubtitleTextView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}
