/*
 * Button handler on the set-as-default screen. It closes the screen and returns an OK result
 * stating that the rewarded-video option was chosen.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drasavik.main.ui.activity.SetAsDefaultActivity;

public final class RewardedVideoClickListener implements View.OnClickListener {
    public final SetAsDefaultActivity activity;

    public RewardedVideoClickListener(SetAsDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Activity activity = this.activity;
        Intent intent = new Intent();
        // The choice travels as the string extra result_action with the value
        // watch_rewarded_video.
        intent.putExtra("result_action", "watch_rewarded_video");
        // setResult has to come before finish for the result to reach the caller.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
