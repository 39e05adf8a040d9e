// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.view.View;

public class b_2 implements View.OnClickListener {
    public Object first;
    public int kind;

    public b_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onClick(View v) {
    }
}
