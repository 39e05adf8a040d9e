/*
 * Handles clicks for two unrelated targets and picks the behavior from the kind code. Kind 0
 * treats the target as a TitleBarHelper and calls onSelectAll on its selection listener. Any other
 * kind treats the target as a CastGuideActivity and finishes it.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;

import app.log.Logger2;

import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;

        switch (kind) {
            case 0:
                TitleBarHelper.SelectionListener selectionListener = ((TitleBarHelper) target).callback;
                // The listener is read at click time, so a listener set after binding still
                // receives the click; with none set, the click does nothing.
                if (selectionListener != null) {
                    selectionListener.onSelectAll();
                    return;
                }
                return;
            // Every non-zero kind lands here, so the target must really be a CastGuideActivity or
            // the cast throws.
            default:
                Activity castGuideActivity = (CastGuideActivity) target;
                Logger2 logger2 = CastGuideActivity.LOG;
                castGuideActivity.finish();
                return;
        }
    }

}
