// Stand-in for Fyber (DT Exchange): the SDK's entry; it keeps the US privacy string it is given.
package com.fyber.inneractive.sdk.external;

import androidx.annotation.Nullable;

public final class InneractiveAdManager {
    @Nullable private static volatile String usPrivacyString;

    private InneractiveAdManager() {
    }

    public static void setUSPrivacyString(@Nullable String privacyString) {
        usPrivacyString = privacyString;
    }

    @Nullable
    public static String getUSPrivacyString() {
        return usPrivacyString;
    }
}
