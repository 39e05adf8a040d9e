// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.ad;

import com.drasavik.main.ui.activity.SetSecurityActivity;

public class k_2 {
    public Object first;

    public k_2(SetSecurityActivity p0) {
        this.first = p0;
    }
}
