/*
 * Links the rewarded ad shown from the accelerate remind screen to the acceleration trial. Earning
 * the reward starts the timed trial and shows a toast. Closing the ad finishes the screen, and an
 * unavailable ad falls back to the screen's showAdThenAccelerate.
 */
package accelerate;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.drasavik.main.business.accelerate.AccelerateRemindActivity;

import ads5.AdManager;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class RewardAdCallback implements AdManager.AdRewardListener {
    public final AccelerateRemindActivity activity;

    public RewardAdCallback(AccelerateRemindActivity accelerateRemindActivity) {
        this.activity = accelerateRemindActivity;
    }

    @Override
    public final void onAdUnavailable() {
        AccelerateRemindActivity accelerateRemindActivity = this.activity;
        int i = AccelerateRemindActivity.DEFAULT_STATE;
        accelerateRemindActivity.showAdThenAccelerate();
    }

    @Override
    public final void onAdClosed() {
        this.activity.finish();
    }

    @SuppressLint({"NotifyDataSetChanged"})
    @Override
    public final void onUserEarnedReward() {
        // The reward starts the countdown trial rather than lasting acceleration, and finishing
        // the screen is left to onAdClosed.
        AccelerateTrialManager.getInstance().startTrial();
        AccelerateRemindActivity accelerateRemindActivity = this.activity;
        Toast.makeText(accelerateRemindActivity, accelerateRemindActivity.getString(R.string.toast_acceleration_enabled), 1).show();
    }
}
