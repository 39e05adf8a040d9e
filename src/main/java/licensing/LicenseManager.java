/*
 * Keeps the app's license state. Purchases are stored per subscription id through PreferenceHelper
 * and read back as LicenseInfo objects. savePurchase writes new data. Before doing so it copies
 * the old record to a "previous_active_purchase_data_" key if that record was active, and it posts
 * a LicenseStatusChangedEvent. getPurchaseChangeType later compares that copy with the current
 * record to report an upgrade, a downgrade or a data change. A test-pro switch short-circuits
 * getPurchase, hasProLicense and hasActivePurchase; it is either a stored boolean or a device id
 * listed in remote config. One shared instance is created lazily by getInstance.
 */
package licensing;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.lj_2;

import app.ads.DeviceIdCallback;
import app.billing2.ChangeType;
import app.billing2.LicenseStatusChangedEvent;
import app.billing2.LicenseInfo;
import org.greenrobot.eventbus.EventBus;
import adid.AdIdHelper;
import app.license.BillingHelper;
import app.license.PreferenceHelper;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.log.TrackerApplication;
import app.remoteconfig.RemoteConfig;
import crypto.util.CryptoUtils;
import app.prefs.KeyValueStore;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class LicenseManager {

    public static final Logger2 logger = new Logger2(Logger2.decrypt(""));

    /**
     * Volatile so that double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static volatile LicenseManager instance;

    public final BillingHelper client;
    public final LicenseRefreshManager store;

    public final TrackerApplication context;

    /**
     * Takes its context from MainThreadPoster.appContext, and the same context backs the
     * BillingHelper, so that field has to be set before the first getInstance call.
     */
    public LicenseManager() {
        this.store = new LicenseRefreshManager();
        TrackerApplication trackerApplication = MainThreadPoster.appContext;
        this.context = trackerApplication;
        this.client = new BillingHelper(trackerApplication);
    }

    /**
     * Returns null for a null or empty list. A type-2 entry wins at once and ends the scan.
     * Otherwise the type-1 entry with the latest expiry is kept, and other types are ignored.
     * Example: [type 1 expiring 100, type 1 expiring 300, type 2] gives the type-2 entry; [type 1
     * at 100, type 1 at 300] gives the one at 300. On equal expiries the earlier entry stays,
     * because the comparison is strict.
     */
    public static LicenseInfo pickBestPurchase(List<LicenseInfo> licenseInfoList) {
        LicenseInfo licenseInfo = null;
        if (licenseInfoList == null || licenseInfoList.isEmpty()) {
            return null;
        }

        LicenseInfo bestLicense = null;
        for (LicenseInfo info : licenseInfoList) {
            int idNo = info.getType();

            if (idNo == 2) {
                bestLicense = info;
                break;

            } else if (idNo == 1) {
                if (licenseInfo == null || licenseInfo.getExpiresTimestamp() < info.getExpiresTimestamp()) {
                    licenseInfo = info;
                }
            }
        }

        return bestLicense != null ? bestLicense : licenseInfo;
    }

    /**
     * Test-pro mode builds a synthetic LicenseInfo without touching storage. Otherwise the stored
     * record for id is parsed, and the method returns null when nothing is stored or the JSON does
     * not parse.
     */
    public final LicenseInfo getPurchase(String id) {
        if (this.isTestProLicense()) {

            // Each put is wrapped on its own, and any JSONException is rethrown unchecked rather
            // than returned as null.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("package_name", this.context.getPackageName());

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            try {
                jsonObject.put("is_consumable", true);

            } catch (JSONException jSONException3) {
                throw new RuntimeException(jSONException3);
            }

            try {
                jsonObject.put("type", "");
                return new LicenseInfo(jsonObject);

            } catch (JSONException jSONException4) {
                throw new RuntimeException(jSONException4);
            }
        }

        String decryptedData = PreferenceHelper.getPurchaseData(id);
        if (decryptedData == null) {
            return null;
        }

        try {
            LicenseInfo licenseInfo = new LicenseInfo(new JSONObject(decryptedData));
            return licenseInfo;

        } catch (JSONException e) {
            // A corrupt stored record is logged and treated the same as having no purchase.
            logger.error(null, e);
            return null;
        }
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static LicenseManager getInstance() {
        if (instance == null) {
            synchronized (LicenseManager.class) {
                if (instance == null) {
                    instance = new LicenseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false and writes nothing when the new serialized JSON equals the stored string; two
     * nulls also count as equal under TextUtils.equals. Otherwise it stores the new value, posts
     * the change event and returns true. A null purchase is passed on to the store as a null
     * string.
     */
    public static boolean savePurchase(@NonNull String subId, @Nullable LicenseInfo purchase) {
        String current = PreferenceHelper.getPurchaseData(subId);
        String purchaseData = purchase == null ? null : purchase.json.toString();

        logger.debug("save, previousPurchaseJsonString: " + current + ", newPurchaseJsonString: " + purchaseData);
        if (TextUtils.equals(current, purchaseData)) {
            logger.debug("Purchase data not changed.");
            return false;

        } else if (current != null) {
            LicenseInfo purchase2 = null;
            try {
                LicenseInfo licenseInfo = new LicenseInfo(new JSONObject(current));
                purchase2 = licenseInfo;
            } catch (JSONException e) {
                logger.error(null, e);
            }

            if (purchase2 != null && purchase2.isActive()) {
                KeyValueStore keyValueStore = PreferenceHelper.store;
                TrackerApplication context = MainThreadPoster.appContext;
                keyValueStore.putString(context, "previous_active_purchase_data_" + subId, current);
            }
        }

        // Only non-null data goes through CryptoUtils.encryptDes with PreferenceHelper.key.
        if (purchaseData != null) {
            purchaseData = CryptoUtils.encryptDes(PreferenceHelper.key, purchaseData);
        }

        KeyValueStore keyValueStore2 = PreferenceHelper.store;
        TrackerApplication context = MainThreadPoster.appContext;
        keyValueStore2.putString(context, "purchase_data_" + subId, purchaseData);

        // Posted after the write, so subscribers that read the store see the new record.
        EventBus.getDefault().post(new LicenseStatusChangedEvent());
        logger.debug("License saved");

        return true;
    }

    /**
     * True if the stored "test_pro_license" flag is set. Otherwise the cached "pro_device_id" is
     * compared with the remote-config list, and the method returns false when remote config has no
     * list.
     */
    public final boolean isTestProLicense() {
        KeyValueStore keyValueStore = PreferenceHelper.store;
        TrackerApplication context = this.context;

        if (keyValueStore.getBoolean(context, "test_pro_license", false)) {
            return true;
        }

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String[] stringArray = remoteConfig.getStringArray(remoteConfig.toKey("com_TestProLicenseDeviceId"), null);
        if (stringArray == null) {
            return false;
        }

        KeyValueStore keyValueStore2 = PreferenceHelper.store;
        TrackerApplication context2 = MainThreadPoster.appContext;
        String string = keyValueStore2.getString(context2, "pro_device_id", null);

        // Device id not cached yet: fetch it in the background for later checks
        if (TextUtils.isEmpty(string)) {
            AdIdHelper instance = AdIdHelper.getInstance();
            DeviceIdCallback deviceIdCallback = new DeviceIdCallback();
            instance.getClass();
            ThreadPools.normalPriorityExecutor.execute(new lj_2(instance, context, deviceIdCallback, 1));
        }

        // With no cached id (null), this call returns false whatever the background task later
        // stores.
        if (string != null) {
            // Null entries are skipped, and matching is exact and case-sensitive.
            for (String str : stringArray) {
                if (str != null && str.equals(string)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares the previous-active record with the current purchase for id. If the old record was
     * active and the current one is absent or inactive, a downgrade kind is returned. If both are
     * active but unequal, the result is DATA_CHANGE. If the old record was not active and the
     * current one is active, the result is UPGRADE. Otherwise unequal records give DATA_CHANGE and
     * equal ones NO_CHANGE.
     */
    @NonNull
    public final ChangeType getPurchaseChangeType(String id) {
        KeyValueStore keyValueStore = PreferenceHelper.store;
        TrackerApplication trackerApplication = MainThreadPoster.appContext;
        String string = keyValueStore.getString(trackerApplication,
                "previous_active_purchase_data_" + id, null);

        LicenseInfo licenseInfo = null;

        if (string != null) {
            try {
                LicenseInfo licenseInfo2 = new LicenseInfo(new JSONObject(string));
                licenseInfo = licenseInfo2;
            } catch (JSONException e) {
                logger.error(null, e);
            }
        }

        LicenseInfo purchase = this.getPurchase(id);
        if (licenseInfo != null && licenseInfo.isActive()) {

            if (purchase == null || !purchase.isActive()) {
                if (purchase != null && purchase.isActive()) {
                    throw new IllegalArgumentException("current purchase is active. Not downgrade");
                }

                // Checks run in this order: paused current purchase, previous lifetime (type 2),
                // previous expiry already passed, anything else. Example: a type-1 previous record
                // that expired an hour ago with no current purchase gives DOWNGRADE_SUBS_EXPIRED.
                return purchase != null && purchase.json.optBoolean("is_paused")
                        ? ChangeType.DOWNGRADE_SUBS_PAUSED
                        : licenseInfo.getType() == 2
                        ? ChangeType.DOWNGRADE_LIFE_TIME_TO_FREE
                        : System.currentTimeMillis() - licenseInfo.getExpiresTimestamp() > 0
                        ? ChangeType.DOWNGRADE_SUBS_EXPIRED
                        : ChangeType.DOWNGRADE_OTHER_REASON;
            }

            // Both records are active here, so any difference between them counts as a data
            // change.
            if (!licenseInfo.equals(purchase)) {
                return ChangeType.DATA_CHANGE;
            }

        } else {

            if (purchase != null && purchase.isActive()) {
                return ChangeType.UPGRADE;
            }

            // Objects.equals handles null on either side, so with no previous record and no
            // purchase the result is NO_CHANGE.
            if (!Objects.equals(licenseInfo, purchase)) {
                return ChangeType.DATA_CHANGE;
            }
        }

        return ChangeType.NO_CHANGE;
    }

    /**
     * Returns a value from the purchase JSON only when the current purchase for str is flagged
     * "is_paused"; otherwise it returns null.
     */
    public final String getPausedPurchaseInfo(@NonNull String str) {
        LicenseInfo purchase = getPurchase(str);

        if (purchase != null && purchase.json.optBoolean("is_paused")) {
            return purchase.json.optString("");
        } else {
            return null;
        }
    }

    /**
     * Pro status is the active-purchase check for the "default" id.
     */
    public final boolean hasProLicense() {
        if (isTestProLicense()) {
            return true;
        }
        return hasActivePurchase("default");
    }

    /**
     * True in test-pro mode, or when a stored purchase for str exists and reports itself active.
     */
    public final boolean hasActivePurchase(@NonNull String str) {
        if (isTestProLicense()) {
            return true;
        }
        LicenseInfo purchase = getPurchase(str);
        return purchase != null && purchase.isActive();
    }
}
