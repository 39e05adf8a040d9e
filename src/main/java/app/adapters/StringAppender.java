/*
 * A success listener for a Play services task that ignores the result and only writes a fixed
 * debug line through ForegroundState's logger.
 */
package app.adapters;

import app.remoteconfig.ForegroundState;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Logs that the custom conditions were stored.
 */
public final class StringAppender implements OnSuccessListener<Object> {

    @Override
    public void onSuccess(Object result) {
        ForegroundState.LOG.debug("setCustomConditions succeeded");
    }
}
