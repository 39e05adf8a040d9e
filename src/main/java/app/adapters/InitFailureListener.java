/*
 * A failure listener for a Play services task. It only logs the exception through PushManager's
 * logger and does not retry.
 */
package app.adapters;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import push.PushManager;

/**
 * Logs a failed push token request at start.
 */
public final class InitFailureListener implements OnFailureListener {

    @Override
    public void onFailure(@NonNull Exception e) {
        PushManager.LOG.error("Fail to get push token", e);
    }
}
