package bench;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import java.io.Serializable;

import ads5.AdValidity;
import adtypes.AdType;
import app.log.Logger2;
import app.log.MainThreadPoster;

/**
 * A bench ad: an ad of a second network that is shown when the main mediation has none. It
 * loads through its network (initialised first) and is ready for an hour after a load.
 */
public abstract class BenchAd {

    public static final Logger2 logger = new Logger2("BenchAd");

    public final String id;
    public final Serializable typeId;
    /** What the manager loads this ad with. */
    public AdParams params;
    /** The params of the ad now loaded, or null. */
    public AdParams loadedParams;
    public long loadTime;
    public boolean loading;

    public BenchAd(String id, Serializable typeId) {
        this.id = id;
        this.typeId = typeId;
    }

    public abstract AdScene getAdType();

    public abstract void showAd(Context context, String placementId, AdInteractionCallback listener);

    public abstract AdManager getAdManager();

    public abstract void destroyAd();

    public abstract void loadAd(AdParams params, AdLoadCallback callback);

    public AdScene getAdScene() {
        return getAdType();
    }

    public AdType getType() {
        return getAdType() == AdScene.AppOpen ? AdType.AppOpen : AdType.Interstitial;
    }

    /** The revenue of the loaded ad, from its price in micros as AdInfoHelper reports it; 0 when none. */
    public double getRevenue() {
        return loadedParams == null ? 0d : loadedParams.priceMicros / 1000000.0;
    }

    public boolean isReady() {
        return loadedParams != null && AdValidity.isValid(1, loadTime);
    }

    public void load() {
        final AdParams toLoad = params;
        if (toLoad == null || loading || isReady()) {
            return;
        }
        loading = true;
        getAdManager().init(MainThreadPoster.instance, () -> loadAd(toLoad, new AdLoadCallback() {
            @Override
            public void onLoaded() {
                loading = false;
                loadedParams = toLoad;
                loadTime = SystemClock.elapsedRealtime();
                logger.debug("Bench ad loaded, id: " + id);
            }

            @Override
            public void onLoadFailed(int code, String message) {
                loading = false;
                loadedParams = null;
                logger.debug("Bench ad failed to load, id: " + id + ", code: " + code + ", message: " + message);
            }
        }));
    }

    public void show(Activity activity, String scene, BenchAdListener listener) {
        if (!isReady()) {
            listener.onAdFailedToShow();
            return;
        }
        listener.onAdShowing();
        showAd(activity, scene, new AdInteractionCallback() {
            @Override
            public void onShown() {
                listener.onAdShown();
            }

            @Override
            public void onShowFailed(int code, String message) {
                loadedParams = null;
                listener.onAdFailedToShow();
            }

            @Override
            public void onDismissed() {
                loadedParams = null;
                destroyAd();
                listener.onAdClosed();
            }
        });
    }
}
