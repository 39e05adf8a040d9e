// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.internal;

import android.view.View;
import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

public class i0_2 implements View.OnClickListener {
    public Object first;
    public int kind;

    public i0_2() {
    }

    public i0_2(CloudManagementActivity p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onClick(View v) {
    }
}
