package app.license;

import androidx.annotation.NonNull;
import androidx.lifecycle.q0_2;

import app.account.error.AccountException;
import app.billing2.LicenseInfo;
import app.billing2.QueryLicenseParam;
import app.billing2.VerifyPurchaseParam;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.log.TrackerApplication;
import app.prefs.KeyValueStore;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends purchases to the licence server for verification and reads a user's licences from it. A
 * purchase waiting for verification is kept as "unverified_purchase_data" until the server answers,
 * so that a later refresh can try again.
 */
public final class Dispatcher {
    public static final Logger2 LOG = new Logger2("LicenseDispatcher");

    private static volatile Dispatcher instance;

    public final TrackerApplication context;
    public final KeyValueStore keyValueStore;
    public final BillingHelper licenseApi;

    public interface DispatchHandler {
        void onVerifyFailed(@NonNull AccountException accountException);

        void onVerifySucceeded(@NonNull LicenseInfo licenseInfo);
    }

    private Dispatcher() {
        context = MainThreadPoster.appContext;
        keyValueStore = PreferenceHelper.store;
        licenseApi = new BillingHelper(context);
    }

    public static Dispatcher getInstance() {
        if (instance == null) {
            synchronized (Dispatcher.class) {
                if (instance == null) {
                    instance = new Dispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the purchase as unverified, verifies it on a pool thread and tells the handler on the
     * main thread. A verified purchase is no longer kept as unverified.
     */
    public void verifyPurchase(@NonNull final VerifyPurchaseParam param, @NonNull final DispatchHandler handler) {
        JSONObject data = new JSONObject();
        try {
            data.put("PACKAGE_NAME", param.packageName);
            data.put("USER_TOKEN", param.userToken);
            data.put("PURCHASE_TOKEN", param.purchaseToken);
            data.put("LICENSE_TYPE", q0_2.f(param.skuType));
            data.put("SKU_ID", param.skuId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        keyValueStore.putString(context, "unverified_purchase_data", data.toString());
        ThreadPools.normalPriorityExecutor.execute(() -> {
            try {
                final LicenseInfo licenseInfo = licenseApi.verifyPurchase(param);
                keyValueStore.remove(context, "unverified_purchase_data");
                MainThreadPoster.post(() -> handler.onVerifySucceeded(licenseInfo));
            } catch (final AccountException e) {
                LOG.error("Verify purchase failed, " + param, e);
                MainThreadPoster.post(() -> handler.onVerifyFailed(e));
            }
        });
    }

    /** Stops keeping the purchase for a later verification. */
    public void cancelVerify(@NonNull VerifyPurchaseParam param) {
        LOG.debug("cancelVerify, " + param);
        keyValueStore.remove(context, "unverified_purchase_data");
    }

    /** Forgets the cached data of the last purchase. */
    public void clearCache(String skuGroup) {
        keyValueStore.remove(context, "cached_purchase_data");
    }

    /** The user's licences on the server. Blocks: call it off the main thread. */
    @NonNull
    public ArrayList<LicenseInfo> queryLicenses(@NonNull QueryLicenseParam param) throws AccountException {
        return licenseApi.queryLicenses(param);
    }
}
