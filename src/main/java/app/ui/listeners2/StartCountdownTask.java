/*
 * Restarts the activity's countdown. It sets a ClipboardLinkCheck built with the autoStart flag as
 * the holder's condition, cancels any running timer, and starts a new ScrollTimer with an
 * AppTypeMapper finish handler. It exits early if the activity is finishing or has no countdown
 * holder.
 */
package app.ui.listeners2;

import android.os.CountDownTimer;

import mapping.AppTypeMapper;

import browser.ScrollTimer;
import browser.TimeoutTimer;

import com.drasavik.main.ui.activity.MainActivity;

public final class StartCountdownTask implements Runnable {
    public final boolean autoStart;
    public final MainActivity activity;
    public StartCountdownTask(MainActivity activity, boolean autoStart) {
        this.activity = activity;
        this.autoStart = autoStart;
    }
    @Override
    public void run() {

        MainActivity activity = this.activity;
        if (activity.isFinishing() || activity.countdownHolder == null) return;
        ClipboardLinkCheck videoPlayManager = new ClipboardLinkCheck(activity, this.autoStart);
        AppTypeMapper onFinish = new AppTypeMapper();
        TimeoutTimer holder = activity.countdownHolder;

        holder.condition = videoPlayManager;
        CountDownTimer existing = holder.timer;
        // Cancelling first keeps the old timer from running alongside the new one.
        if (existing != null) {
            existing.cancel();
            holder.timer = null;
        }
        holder.timer = new ScrollTimer(holder, onFinish).start();
    }
}
