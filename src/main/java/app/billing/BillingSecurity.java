/*
 * Verifies a Play purchase signature in three steps: decode the base64 key into an X.509 RSA
 * public key, decode the base64 signature, then check the data's bytes with SHA1withRSA. Missing
 * inputs and failed checks give false. A key that cannot be parsed throws IOException, and a
 * missing algorithm becomes a RuntimeException.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import app.log.Logger2;

/**
 * Checks a purchase's data against its signature with the app's RSA public key (base64, X.509).
 */
public final class BillingSecurity {
    public static final Logger2 LOG = new Logger2("BillingSecurity");

    private BillingSecurity() {
    }

    /** False for empty data or a bad signature; an unreadable key throws IOException. */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // If any of the three inputs is null or empty, the method returns before any crypto work.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            LOG.warn("Purchase verification failed: missing data.");
            return false;
        }
        PublicKey key;
        try {
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            // Raised rather than returned as false, so callers can tell a key they cannot parse
            // from a purchase that fails the check.
            throw new IOException("Invalid key specification: " + e);
        }
        byte[] signatureBytes;
        try {
            // Bad base64 here throws IllegalArgumentException, which the catch below turns into
            // false.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            LOG.warn("Base64 decoding failed.");
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            LOG.warn("Invalid key specification.");
        } catch (SignatureException e) {
            LOG.warn("Signature exception.");
        }
        // Reached only after an InvalidKeyException or SignatureException, so those also count as
        // a failed check.
        return false;
    }
}
