// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.ad;

import com.drasavik.main.ui.activity.SetSecurityActivity;
import com.drasavik.main.ui.activity.cloud.ChooseMoveEntryActivity;

public class o_2 {
    public Object first;

    public o_2(SetSecurityActivity p0) {
        this.first = p0;
    }

    public o_2(ChooseMoveEntryActivity p0) {
        this.first = p0;
    }
}
