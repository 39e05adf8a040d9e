// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import android.view.View;
import app.cast.DetectCastDevicesFragment;
import app.ui.dialog.FilterDialogFragment;
import com.welvelix.thvideoplayer.ui.view.AbLoopView;

public class ge_2 implements View.OnClickListener {
    public Object first;
    public int kind;

    public ge_2(DetectCastDevicesFragment p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public ge_2(FilterDialogFragment p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public ge_2(AbLoopView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onClick(View v) {
    }
}
