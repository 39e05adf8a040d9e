/*
 * One click listener class serves two screens, choosing what to do by the kind passed at
 * construction.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;
import com.welvelix.thvideoplayer.ui.activity.CastSolutionActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;

/**
 * Click listener whose target depends on kind. 0: the cast guide's solutions link opens the cast
 * solutions screen. 1: the subtitle file browser goes back to its first list.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // target must match kind: a CastGuideActivity for 0, a SubtitleFileBrowserSheetView for 1,
        // else the cast throws ClassCastException; other kinds ignore the click.
        switch (kind) {
            case 0: {
                CastGuideActivity activity = (CastGuideActivity) target;
                // The activity serves as the intent's context, so the solutions screen opens in
                // the activity's own task.
                activity.startActivity(new Intent(activity, CastSolutionActivity.class));
                return;
            }
            case 1:
                ((SubtitleFileBrowserSheetView) target).loadSubtitles();
                return;
            default:
                return;
        }
    }
}
