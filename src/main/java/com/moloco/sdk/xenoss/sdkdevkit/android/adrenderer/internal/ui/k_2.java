// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

import android.view.View;
import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;

public class k_2 implements View.OnClickListener {
    public Object first;
    public int kind;

    public k_2(CastImageActivity p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public k_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onClick(View v) {
    }

}
