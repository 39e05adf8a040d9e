package fingerprint;

import hardware.FingerprintHelper;

/**
 * Result callback that keeps a reference to the fingerprint manager it reports to.
 */
public final class FingerprintHolder extends FingerprintHelper.ResultCallback {

    public final FingerprintManager2 fingerprintManager;

    public FingerprintHolder(FingerprintManager2 fingerprintManager) {
        this.fingerprintManager = fingerprintManager;
    }
}
