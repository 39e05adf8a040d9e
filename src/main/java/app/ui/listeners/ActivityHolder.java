/*
 * Holds a reference to a cast video activity and has no behaviour of its own.
 */
package app.ui.listeners;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

public final class ActivityHolder {
    public final CastWebVideoActivity activity;

    public ActivityHolder(CastWebVideoActivity activity) {
        this.activity = activity;
    }
}
