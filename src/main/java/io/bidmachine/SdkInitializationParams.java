/*
 * Adapts one PrivacyConsent into init parameters: the same object serves as the data restrictions
 * and is wrapped in TargetingParams for targeting info, while test mode is read from SdkCore.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import targeting.DataRestrictions;
import targeting.TargetingInfo;

public final class SdkInitializationParams implements InitializationParams {

    @NonNull
    public final DataRestrictions dataRestrictions;
    @NonNull
    public final TargetingParams targetingInfo;

    public SdkInitializationParams(@NonNull PrivacyConsent privacyConsent) {
        this.targetingInfo = new TargetingParams(privacyConsent);
        this.dataRestrictions = privacyConsent;
    }

    @Override
    @NonNull
    public final DataRestrictions getDataRestrictions() {
        return this.dataRestrictions;
    }

    @Override
    @NonNull
    public final TargetingInfo getTargetingInfo() {
        return this.targetingInfo;
    }

    @Override
    public final boolean isTestMode() {
        // The value is not stored, so a test-mode change in SdkCore shows on the next call.
        return SdkCore.get().testMode;
    }
}
