/*
 * Activates the measurement SDK at most once per process on the background executor, and publishes
 * the partner that AdSessionRunnable needs before it can start a session. activationStarted guards
 * entry, partner is set once the SDK is active, and activated turns true last.
 */
package app.cylalix;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.appodeal.Omid;
import com.iab.omid.library.appodeal.adsession.Partner;

import io.bidmachine.ExtraParamsManager;

import java.util.concurrent.atomic.AtomicBoolean;

import app.executor.BackgroundExecutor;
import app.executor.ExecutorUtils;

public final class OmidManager {

    @NonNull
    public static final AtomicBoolean activationStarted = new AtomicBoolean(false);
    @NonNull
    public static final AtomicBoolean activated = new AtomicBoolean(false);
    @Nullable
    public static Partner partner;

    // Activates the OM SDK once, unless it is disabled by the internal data retriever.
    public static void activate(@NonNull final Context context) {
        // The flag is claimed before the disabled check, so a disabled run also blocks every later
        // call.
        if (activationStarted.compareAndSet(false, true)) {
            // The background task holds the application context rather than the caller's, so an
            // activity passed in is not kept alive by it.
            final Context appContext = context.getApplicationContext();
            boolean isCylalixDisabled = ExtraParamsManager.get().getInternalDataRetriever(appContext).getBoolean("cylalix_disabled", false);
            if (isCylalixDisabled) {
                return;
            }
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // If the SDK is already active, the task returns without creating a
                        // partner or setting activated.
                        if (Omid.isActive()) {
                            return;
                        }
                        Omid.activate(appContext);
                        Omid.updateLastActivity();
                        // Written before activated is set, so a thread that reads activated as
                        // true also finds the partner assigned.
                        partner = Partner.createPartner("Appodeal", "1.6.1");
                        activated.set(true);
                    } catch (Throwable t) {
                        ExecutorUtils.reportError(t);
                    }
                }
            });
        }
    }
}
