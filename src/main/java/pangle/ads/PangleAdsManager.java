/*
 * Starts the Pangle SDK once and tells waiting callers when it is done. Callers queue in
 * pendingCallbacks. The first call that finds no init running reads the app id: a fixed one in
 * test mode, otherwise ads.init_param.pangle.app_id from remote config. It then starts PAGSdk.init
 * with a PangleInitCallback, which later runs and empties the queue and resets initStarted. When
 * there is no app id, the queued callbacks run at once and the SDK is not started.
 */
package pangle.ads;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import app.log.Logger2;
import app.log.TrackerApplication;

import java.util.ArrayList;

import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfig;

import ads.interstitial.AdPrefs;

import bench.AdInitCallback;
import bench.AdManager;
import bench.BenchAdManager;

public final class PangleAdsManager implements AdManager {
    public static final Logger2 logger = new Logger2("PangleAds");

    public static volatile PangleAdsManager instance;

    /**
     * True from the SDK start until PangleInitCallback reports success or failure; while it is
     * true, later calls only queue.
     */
    public boolean initStarted = false;

    public final ArrayList<AdManager.InitListener> pendingCallbacks = new ArrayList<>();

    @NonNull
    public static PangleAdsManager getInstance() {
        if (instance == null) {
            synchronized (BenchAdManager.class) {
                if (instance == null) {
                    instance = new PangleAdsManager();
                }
            }
        }

        return instance;
    }

    @Override
    public boolean isInitialized() {
        return PAGSdk.isInitSuccess();
    }

    @Override
    public void init(@NonNull TrackerApplication app, @Nullable AdInitCallback callback) {
        final ArrayList<AdManager.InitListener> callbacks = pendingCallbacks;
        // While an init is already running, a new caller is queued and waits for the SDK result.
        if (PAGSdk.isInitSuccess()) {
            if (callback != null) {
                callback.onInit();
            }
            return;
        }
        if (callback != null) {
            callbacks.add(callback);
        }
        if (initStarted) {
            return;
        }

        final String appId;
        if (AdPrefs.isTestMode(app)) {
            appId = "8025677";
        } else {
            final RemoteConfig config = RemoteConfig.getInstance();
            final ConfigObject adsConfig = config.getConfig("ads", "BenchAdConfig");
            // Each config level may be missing, and a null at any level leaves appId null.
            final ConfigObject initParams = adsConfig == null ? null : adsConfig.getObject("init_param");
            final ConfigObject pangleConfig = initParams == null ? null : initParams.getObject("pangle");
            appId = pangleConfig == null ? null : pangleConfig.getString("app_id");
        }

        // TextUtils.isEmpty treats both null and an empty string as missing; callers are then told
        // init finished although the SDK stays uninitialized, so isInitialized still returns
        // false.
        if (TextUtils.isEmpty(appId)) {
            for (final AdManager.InitListener pendingCallback : callbacks) {
                pendingCallback.onInit();
            }
            return;
        }

        // SDK debug logging is on when the app's log level is 2 or lower; multi-process support is
        // off.
        final PAGConfig config = new PAGConfig.Builder().appId(appId).debugLog(Logger2.logLevel <= 2)
           .supportMultiProcess(false).build();
        logger.debug("init pangle, appId: " + appId);
        PAGSdk.init(app, config, new PangleInitCallback(this));
        initStarted = true;
    }
}
