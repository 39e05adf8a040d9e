/*
 * Registers the cast activity as a seek bar change listener, holding only that reference.
 */
package app.ui.listeners;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.welvelix.thvideoplayer.ui.view.CastSeekBar;

public final class CastSeekBarListener implements CastSeekBar.OnSeekBarChangeListener {
    public final CastWebVideoActivity activity;

    public CastSeekBarListener(CastWebVideoActivity activity) {
        this.activity = activity;
    }
}
