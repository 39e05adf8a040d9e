/*
 * Receives fingerprint outcomes: recognized, not recognized, or an error code (1 for lockout, 2
 * otherwise).
 */
package fingerprint;

public interface FingerprintCallback {

    void onNotRecognized();

    void onRecognized();

    void onError(int errorCode);
}
