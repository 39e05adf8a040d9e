// Stand-in for the User Messaging Platform: here no consent form is ever required, so once the
// consent state has been requested it says NOT_REQUIRED and that ads may be requested.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class UserMessagingPlatform {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final State STATE = new State();

    private UserMessagingPlatform() {
    }

    @NonNull
    public static ConsentInformation getConsentInformation(@NonNull Context context) {
        return STATE;
    }

    /** Requests the consent state if needed; no form is required, so it is dismissed at once. */
    public static void loadAndShowConsentFormIfRequired(@NonNull Activity activity,
                                                        @NonNull ConsentForm.OnConsentFormDismissedListener listener) {
        // Unlike the UMP SDK, this stub also sets the consent status to NOT_REQUIRED here, so it
        // works without an earlier requestConsentInfoUpdate.
        MAIN.post(() -> {
            STATE.update();
            listener.onConsentFormDismissed(null);
        });
    }

    /** Privacy options are never required here, so there is no form to show. */
    public static void showPrivacyOptionsForm(@NonNull Activity activity,
                                              @NonNull ConsentForm.OnConsentFormDismissedListener listener) {
        MAIN.post(() -> listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INVALID_OPERATION,
                "Privacy options form is not required")));
    }

    static final class State implements ConsentInformation {
        private volatile int consentStatus = ConsentStatus.UNKNOWN;

        void update() {
            consentStatus = ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public void reset() {
            consentStatus = ConsentStatus.UNKNOWN;
        }

        @Override
        public int getConsentStatus() {
            return consentStatus;
        }

        @Override
        public boolean canRequestAds() {
            int status = consentStatus;
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @NonNull
        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return consentStatus == ConsentStatus.UNKNOWN
                    ? PrivacyOptionsRequirementStatus.UNKNOWN : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        /**
         * In this stub the request always succeeds after a post to the main thread, ignores the
         * activity and params, and never calls onFailure; the UMP SDK asks its server and can
         * fail.
         */
        @Override
        public void requestConsentInfoUpdate(@NonNull Activity activity, @NonNull ConsentRequestParameters params,
                                             @NonNull OnConsentInfoUpdateSuccessListener onSuccess,
                                             @NonNull OnConsentInfoUpdateFailureListener onFailure) {
            MAIN.post(() -> {
                update();
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }
    }
}
