/*
 * Reads the advertising id and the Firebase installation id through a lazily created singleton.
 * The direct getters block, so they belong on a worker thread. resolveAdIdAsync does that work on
 * a pool thread and delivers the result on the main thread.
 */
package adid;

import android.content.Context;

import androidx.annotation.Nullable;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the device's advertising id off the main thread.
 */
public final class AdIdHelper {
    public static final Logger2 LOG = new Logger2("AdIdHelper");

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AdIdHelper instance;

    /** The ids a purchase is tagged with: the advertising id and a second, app-side id. */
    public static final class AdIds {
        @Nullable
        public final String adId;
        @Nullable
        public final String secondaryId;

        public AdIds(@Nullable String adId, @Nullable String secondaryId) {
            this.adId = adId;
            this.secondaryId = secondaryId;
        }
    }

    public interface Callback {
        void onIdsResolved(AdIds ids);
    }

    public static AdIdHelper getInstance() {
        if (instance == null) {
            synchronized (AdIdHelper.class) {
                if (instance == null) {
                    instance = new AdIdHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The advertising id, or null when it cannot be read or the user limits ad tracking. Blocks:
     * call it off the main thread.
     */
    @Nullable
    public String getAdvertisingId(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // Limited ad tracking is treated like an unreadable id, so callers get null in both
            // cases.
            if (info == null || info.isLimitAdTrackingEnabled()) {
                return null;
            }
            return info.getId();
        } catch (Exception e) {
            LOG.error("Failed to get advertising id", e);
            return null;
        }
    }

    /**
     * Reads the ids on a pool thread and hands them to the callback on the main thread.
     */
    public void resolveAdIdAsync(final Context context, final Callback callback) {
        ThreadPools.normalPriorityExecutor.execute(() -> {
            // secondaryId is always null on this path; only the advertising id is read.
            final AdIds ids = new AdIds(getAdvertisingId(context), null);
            // The callback runs on the main thread even though the read happened on the pool
            // thread.
            MainThreadPoster.post(() -> callback.onIdsResolved(ids));
        });
    }

    /** The advertising id (see getAdvertisingId). Blocks: call it off the main thread. */
    @Nullable
    public static String getGaid(Context context) {
        return getInstance().getAdvertisingId(context);
    }

    /**
     * This installation's Firebase id, or null when Firebase can't tell it within five seconds.
     * Blocks: call it off the main thread.
     */
    @Nullable
    public String getFirebaseId(Context context) {
        try {
            // Waits up to five seconds; a timeout, an interruption or a failed task all land in
            // the catch and give null.
            return com.google.android.gms.tasks.Tasks.await(
                    com.google.firebase.installations.FirebaseInstallations.getInstance().getId(),
                    5, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            LOG.error("Failed to get the Firebase installation id", e);
            return null;
        }
    }
}
