// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.nativeAd;

import com.welvelix.cloud.services.NorriTroForegroundService;

public class i_2 {
    public Object first;

    public i_2() {
    }

    public i_2(NorriTroForegroundService p0) {
        this.first = p0;
    }
}
