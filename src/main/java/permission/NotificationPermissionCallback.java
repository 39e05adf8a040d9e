/*
 * Receives the granted flag from a PermissionRequester and writes it to the landing screen's
 * logger.
 */
package permission;

import com.drasavik.main.ui.activity.LandingActivity;

/**
 * The landing screen's answer to the notification permission request. The screen goes on when it
 * resumes (goToNextAction), so the answer is only logged here.
 */
public final class NotificationPermissionCallback implements PermissionRequester.Callback {
    public final LandingActivity activity;

    public NotificationPermissionCallback(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // A denied answer is logged the same way as a granted one, and nothing else reacts to it
        // here.
        LandingActivity.LOG.debug("Notification permission granted: " + granted);
    }
}
