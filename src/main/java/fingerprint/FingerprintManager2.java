/*
 * Holds the shared state of one fingerprint authentication as public fields. FingerprintHolder
 * reads callback to forward each result and drops error reports while enabled is true.
 */
package fingerprint;

import app.log.Logger2;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import hardware.FingerprintHelper;
import signal.CancellationHandle;

public final class FingerprintManager2 {

    public static final Logger2 log = new Logger2("BuiltInFingerprint");

    /**
     * Set by the owner before it cancels listening, so the error that cancellation triggers is not
     * passed on.
     */
    public boolean enabled;
    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    public Cipher cipher;
    public FingerprintHelper config;
    public CancellationHandle cancellationSignal;
    public FingerprintHolder authCallback;
    public FingerprintCallback callback;

}
