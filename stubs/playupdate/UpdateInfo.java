// Stand-in for Play In-App Update's update info (AppUpdateInfo): no update is available, so it holds
// no intent to start an update flow with.
package playupdate;

import android.app.PendingIntent;

public final class UpdateInfo {
    /** Set once the update flow was started with this info, so it is not started twice. */
    public boolean intentRequested;

    /** The intent starting the update flow of that type: none, no update being available. */
    public final PendingIntent getIntent(UpdateOptions options) {
        return null;
    }
}
