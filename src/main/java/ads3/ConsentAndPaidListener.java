/*
 * One class serves two callbacks through five untyped fields, which each method casts to the types
 * its role needs. For a consent-info update, it first drops the handler's pending messages. It
 * then logs the consent state and stores the status label under "last_consent_status" in UMP
 * prefs. Finally it runs the success runnable unless the request state is already marked shown.
 * For a native ad's paid event, it forwards the value to PaidEventReporter, typed as full-screen
 * native or native according to the presenter's flag.
 */
package ads3;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.ConsentInformation;

import adtypes.AdType;
import app.adapters.ConsentStatusLabels;
import app.log.Logger2;
import app.ump.UmpConsent;
import app.ump.UmpPrefs;

// Shared by two unrelated callbacks; what each field holds depends on which callback it was built for.
public final class ConsentAndPaidListener implements OnPaidEventListener,
        ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Object handler;
    public final Object consentInfo;
    public final Object activity;
    public final Object callbackHolder;
    public final Object onSuccessRunnable;

    public ConsentAndPaidListener(Object handler,
                                  Object consentInfo,
                                  Object activity,
                                  Object callbackHolder,
                                  Object onSuccessRunnable) {
        this.handler = handler;
        this.consentInfo = consentInfo;
        this.activity = activity;
        this.callbackHolder = callbackHolder;
        this.onSuccessRunnable = onSuccessRunnable;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ((Handler) handler).removeCallbacksAndMessages(null);
        ConsentInformation consentInfo = (ConsentInformation) this.consentInfo;
        Activity activity = (Activity) this.activity;
        UmpConsent.RequestState callbackHolder = (UmpConsent.RequestState) this.callbackHolder;
        Runnable onSuccessRunnable = (Runnable) this.onSuccessRunnable;
        Logger2 logger = UmpConsent.logger;
        logger.debug(
                "RequestConsentInfoUpdate successfully, "
                        + UmpConsent.describeConsent(consentInfo));
        // The status code is read from the activity after the update has succeeded, so the cached
        // label reflects the refreshed state.
        int consentStatusCode = UmpConsent.getConsentStatusCode(activity);
        logger.debug("Cache last consent status in requestUmp: "
                .concat(ConsentStatusLabels.label(consentStatusCode)));
        String lastConsentStatus = ConsentStatusLabels.label(consentStatusCode);
        // The label is persisted so later code can read the status as of this update.
        UmpPrefs.configPrefs.putString(activity, "last_consent_status", lastConsentStatus);
        // If shown is already set, the log treats the request as timed out and the success
        // runnable is skipped. This way success is not reported after that point.
        if (!callbackHolder.shown) {
            if (onSuccessRunnable != null) {
                onSuccessRunnable.run();
            }
        } else {
            logger.debug("Already timeout, don't call onSuccess callback");
        }
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // In this role the field names do not match their contents. handler holds the
        // NativeAdPresenter, consentInfo the container, activity the NativeAd, callbackHolder the
        // scene and onSuccessRunnable the request id, in the order NativeAdPresenter.showAd passes
        // them.
        NativeAdPresenter presenter = (NativeAdPresenter) this.handler;
        ViewGroup adContainer = (ViewGroup) this.consentInfo;
        NativeAd nativeAd = (NativeAd) this.activity;
        String scene = (String) this.callbackHolder;
        String requestId = (String) this.onSuccessRunnable;
        // The container supplies only the Context. The unit id comes from the config's
        // nativeUnitId for both native kinds, and no extras bundle is sent.
        PaidEventReporter.report(adContainer.getContext(),
                presenter.fullScreen ? AdType.FullScreenNative : AdType.Native,
                presenter.adManager.config.nativeUnitId,
                nativeAd.getResponseInfo(), adValue, scene, requestId, null);
    }
}
