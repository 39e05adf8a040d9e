package help;

import android.content.Intent;
import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import titlebar.TitleBarClickCallback;

/**
 * The help button of the web video cast screen opens the cast help.
 */
public final class HelpClickListener implements TitleBarClickCallback {
    public final CastWebVideoActivity activity;

    public HelpClickListener(CastWebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, CastHelpActivity.class));
    }
}
