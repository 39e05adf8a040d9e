/*
 * A click listener that picks its action by kind on an untyped target. The clicked view is
 * ignored.
 */
package listeners;

import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

/**
 * Kind 1: the play-mode button of the web video cast screen moves to the next mode.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ModeClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((CastWebVideoActivity) target).getDefaultCastMode();
                return;
            default:
                return;
        }
    }
}
