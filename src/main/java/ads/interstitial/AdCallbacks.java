/*
 * A timer task that polls the ad manager until the interstitial is ready or the countdown runs
 * out. It then hands the show to the controller on the UI thread, after closing the preparing
 * dialog.
 */
package ads.interstitial;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.TimerTask;

import ads5.AdManager;
import app.remoteconfig.RemoteConfig;

/**
 * Polls, every 200 ms of the countdown, whether the interstitial is ready; once it is, or the
 * countdown time (ads InterstitialCountDownProgressTime, 3000 ms by default) is over, it stops,
 * closes the preparing dialog and shows the ad.
 */
public final class AdCallbacks extends TimerTask {

    public final FragmentActivity activity;
    public final String adScene;
    public final InterstitialAdController.AdShowCallback callback;
    public final InterstitialAdController controller;
    /**
     * Read once, when the task is created; a later config change does not affect a running
     * countdown.
     */
    public final long countDownTime = RemoteConfig.getInstance().getLong(3000L, "ads", "InterstitialCountDownProgressTime");
    public long elapsed;

    public AdCallbacks(FragmentActivity activity, String adScene, InterstitialAdController.AdShowCallback callback,
                       InterstitialAdController controller) {
        this.activity = activity;
        this.adScene = adScene;
        this.callback = callback;
        this.controller = controller;
    }

    @Override
    public void run() {
        // elapsed counts runs, not clock time, so it matches real time only when the task runs
        // every 200 ms. With 3000 ms, the 15th run reaches 3000, which is no longer below the
        // limit, so the ad is shown whether or not it has loaded.
        elapsed += 200L;
        if (!AdManager.getInstance().isInterstitialReady() && elapsed < countDownTime) {
            return;
        }
        // Cancelled before posting, so no later run can post a second show.
        cancel();
        activity.runOnUiThread(() -> {
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("preparing_ads_dialog");
            // The dialog is looked up by tag and closed with state loss allowed, so this works
            // even after the activity has saved its state. If no such dialog exists, nothing is
            // dismissed.
            if (dialog instanceof DialogFragment) {
                ((DialogFragment) dialog).dismissAllowingStateLoss();
            }
            controller.doShowAd(activity, adScene, callback);
        });
    }
}
