/*
 * Gathers the key names under which IAB consent signals are stored (legacy consent, TCF, US
 * privacy and GPP), as constants and in one array.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

public interface ConsentKeys {

    String IAB_CONSENT_SUBJECT_TO_GDPR = "IABConsent_SubjectToGDPR";
    String IAB_CONSENT_CONSENT_STRING = "IABConsent_ConsentString";
    String IAB_TCF_CONSENT_SUBJECT_TO_GDPR = "IABTCF_gdprApplies";
    String IAB_TCF_CONSENT_CONSENT_STRING = "IABTCF_TCString";
    String IAB_USP_CONSENT_CONSENT_STRING = "IABUSPrivacy_String";
    String IAB_GPP_CONSENT_STRING = "IABGPP_HDR_GppString";
    String IAB_GPP_SID_CONSENT_STRING = "IABGPP_GppSID";

    /**
     * Holds all seven keys but not in declaration order: both GDPR-applies keys come first, then
     * the consent strings, then the GPP string and section ids.
     */
    @NonNull
    String[] CONSENT_KEYS = new String[]{
            IAB_CONSENT_SUBJECT_TO_GDPR,
            IAB_TCF_CONSENT_SUBJECT_TO_GDPR,
            IAB_CONSENT_CONSENT_STRING,
            IAB_TCF_CONSENT_CONSENT_STRING,
            IAB_USP_CONSENT_CONSENT_STRING,
            IAB_GPP_CONSENT_STRING,
            IAB_GPP_SID_CONSENT_STRING
    };

}
