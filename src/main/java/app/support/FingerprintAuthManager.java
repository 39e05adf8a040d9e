/*
 * Runs fingerprint authentication through a per-process FingerprintAuthManager whose
 * FingerprintManager2 state carries the helper, key objects, cancellation handle and callbacks
 * between calls. authenticate stores the caller's callback and checks for hardware and enrolled
 * fingerprints. It then creates an AES/CBC/PKCS7 key in AndroidKeyStore that requires user
 * authentication and initialises a cipher for encryption with it. Finally it hands a CryptoObject,
 * a fresh CancellationHandle and a FingerprintHolder over the state to
 * FingerprintHelper.authenticate. cancelAuthentication cancels that handle and clears both
 * callbacks, so each later authenticate must supply its callback again.
 */
package app.support;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import app.log.Logger2;
import fingerprint.FingerprintHolder;
import fingerprint.FingerprintCallback;
import fingerprint.FingerprintManager2;
import hardware.FingerprintHelper;
import signal.CancellationHandle;

/**
 * 指纹检验状态管理
 *
 */

public final class FingerprintAuthManager {

    public FingerprintManager2 state;
    public static FingerprintAuthManager instance;

    /**
     * The manager's state is filled in before the manager is assigned to instance.
     */
    public static FingerprintAuthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FingerprintAuthManager.class) {
                if (instance == null) {
                    FingerprintAuthManager manager = new FingerprintAuthManager();
                    manager.state = newState(context);
                    instance = manager;
                }
            }
        }

        return instance;
    }

    /**
     * A new state starts with enabled false and a FingerprintHelper on the application context;
     * keystore, cipher and key are created later by authenticate.
     */
    private static FingerprintManager2 newState(Context context) {
        FingerprintManager2 state = new FingerprintManager2();
        state.enabled = false;
        state.config = new FingerprintHelper(context.getApplicationContext());
        return state;
    }

    /**
     * Checks hardware presence only, not whether any fingerprint is enrolled; any exception while
     * querying is logged and reported as false.
     */
    public boolean isFingerprintAvailable() {
        FingerprintManager2 state = this.state;
        try {
            FingerprintManager manager = FingerprintHelper.getFingerprintManager(state.config.context);
            return manager != null && manager.isHardwareDetected();
        } catch (Exception e) {
            FingerprintManager2.log.error(null, e);
            return false;
        }
    }

    /**
     * Returns true only when the authenticate request reached FingerprintHelper without throwing,
     * and every setup failure returns false. Only the no-hardware or no-enrolment path also calls
     * callback.onError(3), and it reads the callback from state, which is why the callback is
     * stored before any check.
     */
    public boolean authenticate(FingerprintCallback callback) {
        FingerprintManager2 state = this.state;
        Logger2 log = FingerprintManager2.log;
        state.callback = callback;
        FingerprintHelper helper = state.config;
        FingerprintManager manager = FingerprintHelper.getFingerprintManager(helper.context);
        if (manager != null && manager.isHardwareDetected()) {
            FingerprintManager enrolledManager = FingerprintHelper.getFingerprintManager(helper.context);
            if (enrolledManager != null && enrolledManager.hasEnrolledFingerprints()) {
                log.debug("==> initFingerPrint");
                // Any failure while preparing the key breaks out to "Init failed."
                init:
                {
                    try {
                        state.keyStore = KeyStore.getInstance("AndroidKeyStore");
                    } catch (KeyStoreException e) {
                        log.error("Failed to get an instance of KeyStore", e);
                        break init;
                    }
                    try {
                        state.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                        log.error("Failed to get an instance of Cipher", e);
                        break init;
                    }
                    try {
                        state.keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                        log.error("Failed to get an instance of KeyGenerator", e);
                        break init;
                    }
                    try {
                        // load(null) initialises the AndroidKeyStore before the key generator is
                        // configured.
                        state.keyStore.load(null);
                        // Purpose 3 combines encrypt and decrypt. The key is tied to user
                        // authentication, and enrolling new biometrics invalidates it.
                        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("default_key", 3)
                                .setBlockModes("CBC").setUserAuthenticationRequired(true)
                                .setEncryptionPaddings("PKCS7Padding");
                        builder.setInvalidatedByBiometricEnrollment(true);
                        state.keyGenerator.init(builder.build());
                        try {
                            // A new key under "default_key" is generated on every authenticate
                            // call, before the cipher is initialised with it.
                            state.keyGenerator.generateKey();
                        } catch (Exception e) {
                            log.error("Generate key exception", e);
                            break init;
                        }
                    } catch (Exception e) {
                        log.error(null, e);
                        break init;
                    }
                    state.cancellationSignal = new CancellationHandle();
                    // enabled is cleared when authentication starts; cancelAuthentication sets it
                    // again.
                    state.enabled = false;
                    Cipher cipher = state.cipher;
                    KeyStore keyStore = state.keyStore;
                    if (keyStore != null && cipher != null) {
                        try {
                            keyStore.load(null);
                            // The cipher is initialised with the key read back from the store; a
                            // failure here returns false without logging "Init failed.".
                            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) state.keyStore.getKey("default_key", null));
                        } catch (Exception e) {
                            log.error("Failed to init Cipher", e);
                            return false;
                        }
                        FingerprintHelper.CryptoObject cryptoObject = new FingerprintHelper.CryptoObject(state.cipher);
                        // The FingerprintHolder is reused across calls until cancelAuthentication
                        // clears it.
                        if (state.authCallback == null) {
                            state.authCallback = new FingerprintHolder(state);
                        }
                        try {
                            helper.authenticate(cryptoObject, state.cancellationSignal, state.authCallback);
                            return true;
                        } catch (Exception e) {
                            log.error("Fingerprint authenticate failed", e);
                            return false;
                        }
                    }
                    return false;
                }
                log.debug("Init failed.");
                return false;
            }
        }
        // Reached when hardware is missing or no fingerprint is enrolled; state.callback is the
        // one stored at the top of this call.
        state.callback.onError(3);
        log.debug("Fingerprint is not available");
        return false;
    }

    /**
     * Cancels only if a handle is stored; in every case both callbacks are set to null.
     */
    public void cancelAuthentication() {
        FingerprintManager2 state = this.state;
        CancellationHandle signal = state.cancellationSignal;
        if (signal != null) {
            state.enabled = true;
            try {
                signal.cancel();
            } catch (Exception e) {
                FingerprintManager2.log.error("Failed to cancel fingerprint", e);
            }
            // The handle is dropped after cancelling, so a second cancel skips it; authenticate
            // creates a new one.
            state.cancellationSignal = null;
        }
        state.authCallback = null;
        state.callback = null;
    }
}
