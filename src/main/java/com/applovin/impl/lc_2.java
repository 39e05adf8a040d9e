// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import android.view.View;
import app.download.ui.DownloadedSelectFragment;
import app.ui.dialog.SaveToCloudDialogFragment;
import com.drasavik.main.ui.view.AddLayout;

public class lc_2 implements View.OnClickListener {
    public Object first;
    public int kind;

    public lc_2(DownloadedSelectFragment p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public lc_2(SaveToCloudDialogFragment p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public lc_2(AddLayout p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onClick(View v) {
    }
}
