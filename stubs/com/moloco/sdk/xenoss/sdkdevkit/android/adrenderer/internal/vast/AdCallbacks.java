// Stand-in for the Moloco SDK: AdCallbacks, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration;
import com.iab.omid.library.appodeal.adsession.AdSessionContext;

import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration;
import com.iab.omid.library.appodeal.adsession.AdSessionContext;

import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration;
import com.iab.omid.library.appodeal.adsession.AdSessionContext;

public class AdCallbacks {
    public Object startSession(AdSessionConfiguration p0, AdSessionContext p1) {
        return null;
    }
}
