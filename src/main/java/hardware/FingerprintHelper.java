/*
 * Wraps the platform FingerprintManager: authenticate looks up the service, puts the caller's
 * Cipher in a platform CryptoObject, and forwards the four platform callbacks to a ResultCallback.
 * A device without fingerprint hardware gets no service, and then authenticate starts nothing.
 */
package hardware;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import javax.crypto.Cipher;

import signal.CancellationHandle;

/**
 * Fingerprint authentication through the system's fingerprint service.
 */
public final class FingerprintHelper {
    public final Context context;

    public FingerprintHelper(Context context) {
        this.context = context;
    }

    /** The system's fingerprint service, or null on a device without fingerprint hardware. */
    @SuppressWarnings("deprecation")
    public static FingerprintManager getFingerprintManager(Context context) {
        // A device without the fingerprint feature returns null here, before the service is looked
        // up.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return null;
        }
        return context.getSystemService(FingerprintManager.class);
    }

    /** Starts listening for a finger; the result goes to callback. */
    @SuppressWarnings("deprecation")
    public final void authenticate(CryptoObject cryptoObject, CancellationHandle cancellation, final ResultCallback callback) {
        FingerprintManager manager = getFingerprintManager(this.context);
        // With no service the callback is never called, so a caller waiting on it hears nothing;
        // getFingerprintManager tells this case apart beforehand.
        if (manager == null) {
            return;
        }
        // A null cancellation passes a null CancellationSignal, so this listen cannot be cancelled
        // from here; the flags are 0, and the null handler leaves callback delivery to the
        // platform's default.
        manager.authenticate(new FingerprintManager.CryptoObject(cryptoObject.cipher),
                cancellation == null ? null : cancellation.signal, 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        callback.onAuthenticationError(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                        callback.onAuthenticationHelp(helpCode, helpString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        // The platform result is not passed on, so callers learn only that
                        // authentication succeeded.
                        callback.onAuthenticationSucceeded();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // A finger was read but not recognised; unlike onAuthenticationError, this
                        // does not end the listen.
                        callback.onAuthenticationFailed();
                    }
                }, null);
    }

    /** The cipher the authentication unlocks. */
    public static final class CryptoObject {
        public final Cipher cipher;

        public CryptoObject(Cipher cipher) {
            this.cipher = cipher;
        }
    }

    /** Told how an authentication ends. */
    public abstract static class ResultCallback {
        /**
         * The empty bodies let a subclass override only the outcomes it uses.
         */
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded() {
        }

        public void onAuthenticationFailed() {
        }
    }
}
