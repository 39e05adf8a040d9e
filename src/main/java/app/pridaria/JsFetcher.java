/*
 * Supplies the common page script. getCommonJs returns the copy saved under "common_js" in the
 * "vider" store; when that copy is missing or empty, it reads the bundled asset and decrypts it
 * with DES using a fixed key. The instance fields hold a logger and a WhitelistParser.
 */
package app.pridaria;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import app.log.Logger2;
import app.log.MainThreadPoster;
import crypto.util.CryptoUtils;

public final class JsFetcher {
    public final Logger2 LOG = new Logger2("ThMediaDownloadJsFetcher");
    public final WhitelistParser configParser = new WhitelistParser();

    // Prefers the stored common JS and falls back to the bundled asset.
    public static String getCommonJs() {
        String str = JsLoadRegistry.viderKey.getString(MainThreadPoster.application, "common_js", null);
        return TextUtils.isEmpty(str) ? readAssetFile("js/common.js") : str;
    }

    // Reads an encrypted asset and returns its decrypted text, or "" when nothing could be read.
    public static String readAssetFile(String str) {
        String str2 = "";
        try {
            InputStream open = MainThreadPoster.application.getAssets().open(str);
            try {
                // The buffer is sized from available(), and the bytes are decoded with the
                // platform default charset.
                byte[] bArr = new byte[open.available()];
                open.read(bArr);
                str2 = new String(bArr);
            } catch (Throwable th) {
                if (open != null) {
                    try {
                        open.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            try {
                open.close();
            } catch (IOException e) {
            }
        } catch (IOException e) {
        }
        // If the asset cannot be opened or read, str2 stays "" and is still passed to decryptDes;
        // a null or empty result is returned as "".
        String decryptDes = CryptoUtils.decryptDes("z*CK@n8G", str2);
        return TextUtils.isEmpty(decryptDes) ? "" : decryptDes;
    }
}
