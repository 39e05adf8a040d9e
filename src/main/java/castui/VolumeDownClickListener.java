/*
 * On a click with kind 0, fetches the activity's presenter and calls its showFullscreen; any other
 * kind does nothing.
 */
package castui;

import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

/**
 * Kind 0: turns the volume of the web video cast page down by one step.
 */
public final class VolumeDownClickListener implements View.OnClickListener {
    public final CastWebVideoActivity activity;
    public final int kind;

    public VolumeDownClickListener(CastWebVideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // The presenter is looked up on every click, not at construction, so it follows
            // whatever the provider currently holds.
            activity.presenterProvider.getPresenter().showFullscreen();
        }
    }
}
