/*
 * init registers one receiver for the request screen's result broadcasts. request saves the
 * callback and starts that screen with a rationale naming the feature, and the receiver passes the
 * granted flag of a matching result to that callback. release unregisters and clears the callback,
 * so answers that arrive before init or after release are lost.
 */
package permission;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.StringRes;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Asks for runtime permissions through RuntimePermissionRequestActivity and passes its result to
 * the callback of the last request. Receives results between init and release.
 */
public final class PermissionRequester {
    public final Activity activity;
    /** The feature the permissions are for, named in the rationale message. */
    @StringRes
    public final int featureNameRes;
    public final String requestKey;
    public Callback callback;
    private BroadcastReceiver receiver;

    public PermissionRequester(Activity activity, @StringRes int featureNameRes) {
        this.activity = activity;
        this.featureNameRes = featureNameRes;
        // The activity's class name plus this object's identity hash gives each requester its own
        // key, so two requesters on the same activity ignore each other's results.
        this.requestKey = activity.getClass().getName() + "@" + System.identityHashCode(this);
    }

    /**
     * An empty array returns true, and the first permission not granted stops the loop with false.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(String[] permissions, Callback callback, boolean showSuggestDialog, boolean openSettings) {
        // A second request before the first answer replaces the callback, so only the latest
        // caller hears back.
        this.callback = callback;
        String message = activity.getString(R.string.rationale_runtime_permission, activity.getString(featureNameRes));
        RuntimePermissionRequestActivity.start(activity, permissions, requestKey, showSuggestDialog, openSettings, null, message);
    }

    public void init() {
        // A second init keeps the existing receiver instead of registering another one.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!requestKey.equals(intent.getStringExtra(RuntimePermissionRequestActivity.EXTRA_REQUEST_KEY))) {
                    return;
                }
                Callback callback = PermissionRequester.this.callback;
                // Clearing the callback before the call delivers each answer at most once and lets
                // the callback start a new request. A missing granted extra reads as false.
                PermissionRequester.this.callback = null;
                if (callback != null) {
                    callback.onPermissionResult(intent.getBooleanExtra(RuntimePermissionRequestActivity.EXTRA_GRANTED, false));
                }
            }
        };
        IntentFilter filter = new IntentFilter(RuntimePermissionRequestActivity.ACTION_RESULT);
        // From API 33, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this
        // receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    public void release() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        callback = null;
    }

    public interface Callback {
        void onPermissionResult(boolean granted);
    }
}
