/*
 * Holds privacy signals set by the publisher and resolves each one against the SDK-wide
 * PrivacyConfig. A value set here wins; otherwise the config value applies, and for consent and
 * GDPR a config default follows. The resolved state answers the permission checks used when
 * filling requests. applyTo writes the COPPA, GDPR, consent, CCPA and GPP values into a User
 * builder.
 */
package io.bidmachine;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.protobuf.sdk.User;

import java.util.List;

import sdkapi.PrivacyProvider;

import util.BackgroundExecutor;

public final class PrivacyConsent implements PrivacyProvider {

    @Nullable
    public Boolean coppa;
    @Nullable
    public Boolean gdprOverride;
    @Nullable
    public Boolean consentFallback;
    @Nullable
    public String consent;
    @Nullable
    public String ccpaString;
    @Nullable
    public String gppString;
    @Nullable
    public List<Integer> gppSectionIds;

    /**
     * Tracking depends only on COPPA, whereas geo and the ad id also need the GDPR consent to be
     * known.
     */
    @Override
    public final boolean isTrackingAllowed() {
        return !isCoppa();
    }

    public final boolean isGeoAllowed() {
        return !isCoppa() && !isConsentUnknown();
    }

    public final boolean isAdIdAllowed() {
        return !isCoppa() && !isConsentUnknown();
    }

    public final void applyTo(@NonNull User.Builder builder) {
        boolean coppa = isCoppa();
        builder.setCoppa(coppa);
        builder.setGdpr(isGdprApplicable());

        PrivacyConfig config = SdkCore.get().privacyConfig;
        String consent = this.consent;
        String configConsent = config.consentString;
        String defaultConsent = config.defaultConsentString;
        // Consent resolves from the own string, then config consentString, then
        // defaultConsentString. An empty own string is not null, so it blocks the config fallback
        // and falls through to the flag encoding below.
        if (consent == null) {
            consent = configConsent != null ? configConsent : defaultConsent;
        }
        if (TextUtils.isEmpty(consent)) {
            // No consent string available: encode the consent flag as "1"/"0"
            boolean consentFallback = this.consentFallback != null && this.consentFallback;
            consent = consentFallback ? "1" : "0";
        }
        builder.setConsent(consent);

        String ccpa = this.ccpaString;
        String configCcpa = SdkCore.get().privacyConfig.usPrivacyString;
        // Unlike consent, CCPA and GPP have no default, and an unresolved or empty value leaves
        // the field unset.
        if (ccpa == null) {
            ccpa = configCcpa;
        }
        if (!TextUtils.isEmpty(ccpa)) {
            builder.setCcpa(ccpa);
        }

        String gpp = this.gppString;
        String configGpp = SdkCore.get().privacyConfig.gppString;
        if (gpp == null) {
            gpp = configGpp;
        }
        if (!TextUtils.isEmpty(gpp)) {
            builder.setGpp(gpp);
        }

        List<Integer> gppSectionIds = this.gppSectionIds;
        List<Integer> configGppSectionIds = SdkCore.get().privacyConfig.gppSectionIds;
        if (gppSectionIds == null) {
            gppSectionIds = configGppSectionIds;
        }
        // An empty own list is not null, so it overrides the config list and then nothing is
        // added.
        if (!BackgroundExecutor.isEmpty(gppSectionIds)) {
            builder.addAllGppSid(gppSectionIds);
        }
    }

    public final boolean isCoppa() {
        return coppa != null && coppa;
    }

    /**
     * Consent is unknown only when GDPR applies, consentFallback is not true, and the resolved
     * consent string is null or empty. For example, with GDPR applying, no fallback and no strings
     * anywhere, consent is unknown, and geo and the ad id are denied.
     */
    public final boolean isConsentUnknown() {
        if (isGdprApplicable()) {
            boolean consentFallback = this.consentFallback != null && this.consentFallback;
            if (!consentFallback) {

                PrivacyConfig config = SdkCore.get().privacyConfig;
                String consent = this.consent;
                String configConsent = config.consentString;
                String defaultConsent = config.defaultConsentString;
                if (consent == null) {
                    consent = configConsent != null ? configConsent : defaultConsent;
                }
                return TextUtils.isEmpty(consent);
            }
        }
        return false;
    }

    /**
     * gdprOverride beats config subjectToGdpr, which beats defaultSubjectToGdpr. When all three
     * are null, GDPR does not apply.
     */
    public final boolean isGdprApplicable() {
        PrivacyConfig config = SdkCore.get().privacyConfig;
        Boolean gdprApplicable = gdprOverride;
        Boolean configGdpr = config.subjectToGdpr;
        Boolean defaultGdpr = config.defaultSubjectToGdpr;
        if (gdprApplicable == null) {
            gdprApplicable = configGdpr != null ? configGdpr : defaultGdpr;
        }
        return gdprApplicable != null && gdprApplicable;
    }

}
