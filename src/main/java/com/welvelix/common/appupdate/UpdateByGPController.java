/*
 * Drives an in-app update flow and shows its outcome. requestUpdate lazily creates the update
 * manager and registers a fresh install listener. It then launches the update intent at most once
 * per UpdateInfo. showUpdateUi either keeps two flags while the app is in the background, opens
 * the flexible-update dialog activity, or asks the manager to complete the update. onStart replays
 * a kept request on the next start callback. unregisterInstallListener removes the stored listener
 * from the manager's registry.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import callbacks.TaskCallback;

import com.google.android.gms.tasks.Task;

import core.Logger;

import app.util.AppUtils;

import factory.UpdateManagerFactory;

import java.lang.ref.WeakReference;

import playupdate.ListenerRegistry;
import playupdate.UpdateInfo;
import playupdate.UpdateManager;
import playupdate.UpdateOptions;

import updatelistener.InstallListener;

public class UpdateByGPController implements DefaultLifecycleObserver {
    public static final Logger LOG = new Logger("UpdateByGPController");
    public static volatile UpdateByGPController instance;
    public UpdateManager appUpdateManager;
    public InstallListener installListener;
    public Context context;
    /**
     * Holds the foregroundUpdate argument of a deferred showUpdateUi call until onStart replays
     * it.
     */
    public boolean pendingForegroundUpdate;
    /**
     * True while a showUpdateUi call waits for the app to come to the foreground.
     */
    public boolean pendingForeground;
    public WeakReference activityRef;

    private UpdateByGPController() {
    }

    /**
     * Does nothing if no listener was ever registered. Otherwise appUpdateManager is non-null,
     * since requestUpdate creates it before storing a listener. It locks the manager and then its
     * registry, removes the listener and refreshes the registry.
     */
    public static void unregisterInstallListener(UpdateByGPController controller) {
        if (controller.installListener != null) {
            InstallListener listener = controller.installListener;
            UpdateManager appUpdateManager = controller.appUpdateManager;
            synchronized (appUpdateManager) {
                ListenerRegistry registry = appUpdateManager.registry;
                synchronized (registry) {
                    registry.log.info("unregisterListener");
                    registry.listeners.remove(listener);
                    registry.refresh();
                }
            }
        }
    }

    /**
     * Double-checked locking on the class, paired with the volatile field, so only one instance is
     * ever created.
     */
    public static UpdateByGPController getInstance() {
        UpdateByGPController updateByGPController;
        if (instance == null) {
            synchronized (UpdateByGPController.class) {
                if (instance == null) {
                    updateByGPController = new UpdateByGPController();
                    instance = updateByGPController;
                }
            }
        }
        updateByGPController = instance;
        return updateByGPController;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        LOG.debug("==> onForeground");
        if (this.pendingForeground) {
            // An Activity owner is used as the launch context; otherwise the stored context is
            // used.
            Context context = owner instanceof Activity ? (Activity) owner : this.context;
            showUpdateUi(context, this.pendingForegroundUpdate);
            // Flags are cleared after the replay. If the app is still not in the foreground,
            // showUpdateUi has just set them again.
            this.pendingForeground = false;
            this.pendingForegroundUpdate = false;
        }
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        LOG.debug("==> onBackground");
    }

    public void showUpdateUi(Context context, boolean foregroundUpdate) {
        LOG.debug("onUpdateDownloaded, foregroundUpdate:" + foregroundUpdate);
        // In the background only the flags are kept, and onStart() replays them on the next foreground
        // callback.
        boolean foreground = AppUtils.isAppInForeground(false);
        if (!foreground) {
            LOG.debug("Not foreground, wait for foreground");
            this.pendingForeground = true;
            this.pendingForegroundUpdate = foregroundUpdate;
        } else if (!foregroundUpdate) {
            Intent intent = new Intent(context, FlexibleUpdateByGpDialogActivity.class);
            if (!(context instanceof Activity)) {
                // FLAG_ACTIVITY_NEW_TASK, which Android needs when an activity is started from a
                // non-Activity context.
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
            LOG.debug("Show FlexibleUpdateByGpDialogActivity");
        } else {
            LOG.debug("Complete update");
            // Asks the manager to finish the update, with separate callbacks for success and
            // failure.
            Task task = this.appUpdateManager.completeUpdate();
            task.addOnSuccessListener(new TaskCallback(10));
            task.addOnFailureListener(new TaskCallback(11));
        }
    }

    public boolean requestUpdate(Activity activity, UpdateInfo appUpdateOptions, boolean immediate) {
        LOG.debug("requestUpdate");
        if (this.appUpdateManager == null) {
            // Created on the first request and reused for later ones.
            this.appUpdateManager = UpdateManagerFactory.create(activity);
        }
        try {
            InstallListener installListener = new InstallListener(this, immediate);
            // The field keeps only the newest listener, and that is the one
            // unregisterInstallListener removes.
            this.installListener = installListener;
            this.appUpdateManager.registerListener(installListener);
            // Immediate requests use type 1, all others type 0.
            UpdateOptions updateType = UpdateOptions.forType(immediate ? 1 : 0);
            // intentRequested is set before launching, so a second call with the same UpdateInfo
            // falls through and returns false. The result comes back to the activity's
            // onActivityResult with request code 240129.
            if (appUpdateOptions != null && appUpdateOptions.getIntent(updateType) != null && !appUpdateOptions.intentRequested) {
                appUpdateOptions.intentRequested = true;
                activity.startIntentSenderForResult(appUpdateOptions.getIntent(updateType).getIntentSender(), 240129, null, 0, 0, 0, null);
                return true;
            }
        } catch (IntentSender.SendIntentException exception) {
            // A failed launch is logged and the method returns false; the listener registered
            // above stays registered.
            LOG.error(null, exception);
        }
        return false;
    }
}
