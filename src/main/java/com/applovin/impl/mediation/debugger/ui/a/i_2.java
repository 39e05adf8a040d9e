// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation.debugger.ui.a;

import android.view.View;
import com.welvelix.thvideoplayer.VideoRemotePlayView;

public class i_2 implements View.OnClickListener {
    public Object first;
    public int kind;

    public i_2() {
    }

    public i_2(VideoRemotePlayView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onClick(View v) {
    }
}
