// The app's own merged class under the Vungle (Liftoff) SDK package: only the cases its callers use.
package com.vungle.ads.internal.ui.view;

import android.view.View;

public class i_2 implements View.OnClickListener {
    public Object first;
    public int kind;

    public i_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onClick(View v) {
    }
}
