/*
 * Static helpers for hashing a file's contents into hex, DES encryption and decryption of UTF-8
 * text carried as hex, and hex HMAC-SHA1 signatures. encryptDes and decryptDes each derive their
 * key through buildDesKey, and they mirror each other: encryptDes turns text into hex ciphertext,
 * and decryptDes turns that hex back into text. Failures generally come back as null, often after
 * logging. md5File alone throws, and only on a read error.
 */
package crypto.util;

import app.log.Logger2;

import app.util.HexUtils;

import app.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * File digest, DES and HMAC helpers.
 */
public final class CryptoUtils {

    public static final Logger2 logger = new Logger2(Logger2.decrypt(""));
    public static final String defaultKey;

    static {
        // Built once at class load from a hex string, using the platform default charset.
        defaultKey = new String(HexUtils.hexToBytes(""));
    }

    /**
     * Creates a hex String of the digest of the file.
     */
    public static String md5File(final File file) {
        // A missing algorithm or an unopenable file is logged and returns null, whereas a read
        // error later throws RuntimeException; the stream is closed in every case.
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            logger.error("Exception while getting digest", e);
            return null;
        }
        final InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            logger.error("Exception while getting FileInputStream", e);
            return null;
        }

        final byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            final byte[] md5sum = digest.digest();
            // Signum 1 makes BigInteger read the digest as a non-negative number. Its hex form
            // drops leading zero digits; the format step, followed by replacing spaces with '0',
            // turns any space padding into zeros.
            final BigInteger bigInt = new BigInteger(1, md5sum);
            final String output = bigInt.toString(16);
            return String.format("", output).replace(' ', '0');
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * * des加密解密 *
     */
    public static String decryptDes(final String private_key, final String content) {
        // A null key string, or one buildDesKey cannot use, yields null before any cipher work.
        SecretKey key = buildDesKey(private_key);

        if (key == null) {
            return null;
        }
        try {
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // content must be hex produced by encryptDes with an equivalent key. Malformed hex or
            // a failing decryption ends in the catch and returns null.
            byte[] byteMi = HexUtils.hexToBytes(content);
            byte[] byteMing = cipher.doFinal(byteMi);
            String decrypt = new String(byteMing, "UTF8");
            return decrypt;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * * DES加密解密 *
     */
    public static String encryptDes(final String private_key, final String content) {
        SecretKey key = buildDesKey(private_key);

        if (key == null) {
            return null;
        }
        try {
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // A null content throws inside the try, is logged and returns null.
            byte[] byteMing = content.getBytes("UTF8");
            byte[] byteMi = cipher.doFinal(byteMing);
            String decrypt = HexUtils.bytesToHex(byteMi);

            return decrypt;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return null;
        }
    }

    public static SecretKey buildDesKey(final String private_key) {
        if (private_key == null) {
            return null;
        }
        try {
            final String final_key;
            // Keys are normalised to exactly 16 characters: shorter ones are right-padded with '0'
            // and longer ones are cut; e.g. "abc" becomes "abc0000000000000".
            if (private_key.length() < 16) {
                StringBuilder sBuilder = new StringBuilder();
                for (int i = 0; i < 16 - private_key.length(); i++) {
                    sBuilder.append("0");
                }
                final_key = private_key + sBuilder.toString();
            } else {
                final_key = private_key.substring(0, 16);
            }

            // DESKeySpec uses only the first 8 bytes of the array, so with single-byte characters
            // only the first 8 characters matter: "abc" yields key material "abc00000". getBytes
            // uses the platform default charset.
            DESKeySpec spec = new DESKeySpec(final_key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            SecretKey key = keyFactory.generateSecret(spec);
            return key;
        } catch (Exception e) {
            // Failures return null without logging, and both DES methods treat that like a null
            // key.
            return null;
        }
    }

    public static String hmacSha1(String encryptText, String encryptKey) {
        final String encryptType = "HmacSHA1";
        Mac mac = null;
        try {
            // Key and text are converted with the platform default charset. A null argument, or an
            // empty key (rejected by SecretKeySpec), lands in the catch and returns null.
            SecretKeySpec secretKey = new SecretKeySpec(encryptKey.getBytes(), encryptType);
            mac = Mac.getInstance(encryptType);
            mac.init(secretKey);
            byte[] text = encryptText.getBytes();
            return HexUtils.bytesToHex(mac.doFinal(text));
        } catch (Exception e) {
            logger.error(null, e);
            return null;
        }

    }

    /**
     * Uses the same algorithm name as md5File but differs in two ways: it returns null on every
     * failure, read errors included, and it hex-encodes the raw digest bytes through HexUtils
     * instead of going through BigInteger.
     */
    public static String digestFile(final File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            MessageDigest md5 = MessageDigest.getInstance("");
            int len = 0;
            // Reads until read returns -1 at end of stream; a zero-length read just skips the
            // update.
            while (len != -1) {
                len = in.read(buffer);
                if (len > 0) {
                    md5.update(buffer, 0, len);
                }
            }
            return HexUtils.bytesToHex(md5.digest());
        } catch (Exception e) {
            logger.error(null, e);
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

}
