package app.license;

import androidx.annotation.Nullable;

import app.log.MainThreadPoster;
import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;

import crypto.util.CryptoUtils;

/**
 * The licence preferences: stored purchases (encrypted), refresh times and licence debug flags.
 */
public final class PreferenceHelper {
    public static final KeyValueStore store = StoreFactory.create("th_license");
    /** The key stored purchase data is encrypted with. */
    public static final String key = CryptoUtils.defaultKey;

    private PreferenceHelper() {
    }

    /** The stored purchase of a sku group, decrypted; null when there is none. */
    @Nullable
    public static String getPurchaseData(String skuGroup) {
        String encrypted = store.getString(MainThreadPoster.appContext, "purchase_data_" + skuGroup, null);
        if (encrypted == null) {
            return null;
        }
        return CryptoUtils.decryptDes(key, encrypted);
    }
}
