package fingerprint;

import android.hardware.fingerprint.FingerprintManager;

import hardware.FingerprintHelper;

/**
 * Result callback that keeps a reference to the fingerprint manager it reports to.
 * It reports to the manager's callback: a verified finger is onRecognized, an unknown
 * finger onNotRecognized, and errors onError (1: too many attempts, 2: any
 * other). An error after the app cancelled listening itself (enabled set) is not reported.
 */
public final class FingerprintHolder extends FingerprintHelper.ResultCallback {

    public final FingerprintManager2 fingerprintManager;

    public FingerprintHolder(FingerprintManager2 fingerprintManager) {
        this.fingerprintManager = fingerprintManager;
    }

    @Override
    public void onAuthenticationSucceeded() {
        FingerprintCallback callback = this.fingerprintManager.callback;
        if (callback != null) {
            callback.onRecognized();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        FingerprintCallback callback = this.fingerprintManager.callback;
        if (callback != null) {
            callback.onNotRecognized();
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        FingerprintManager2.log.debug("onAuthenticationError: " + errorCode + ", " + errString);
        FingerprintCallback callback = this.fingerprintManager.callback;
        if (callback == null || this.fingerprintManager.enabled) {
            return;
        }
        boolean lockout = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
        callback.onError(lockout ? 1 : 2);
    }
}
