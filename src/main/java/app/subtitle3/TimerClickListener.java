/*
 * Applies a sleep timer choice when a timer row is tapped. It marks the row as selected in the
 * adapter, then, if the adapter has a callback, updates the owning sleep timer sheet and its
 * controller. A minutes value of -1 clears the timer, and any other value sets a trigger time that
 * many minutes from now. The sheet's countdown runnable is restarted at the end whenever the
 * callback is present.
 */
package app.subtitle3;

import android.view.View;

import app.adapters.EventTracker;

import app.download.ui.MainCallbacks;

import app.player.ui.SleepTimerSheet;

import app.clouddownload.CloudFileLister;

import analytics.AnalyticsTracker;

public final class TimerClickListener implements View.OnClickListener {
    public final TimerAdapter.TimerViewHolder holder;
    public final TimerAdapter adapter;
    public final int minutes;

    public TimerClickListener(TimerAdapter adapter, TimerAdapter.TimerViewHolder holder, int minutes) {
        this.adapter = adapter;
        this.holder = holder;
        this.minutes = minutes;
    }

    @Override public final void onClick(View view) {
        int i;
        TimerAdapter adapter = this.adapter;
        int clickedPosition = holder.getAdapterPosition();
        adapter.selectedPosition = clickedPosition;
        // notifyDataSetChanged redraws every row, which clears the previous highlight without
        // tracking the old position.
        adapter.notifyDataSetChanged();

        // The minutes value is logged and also copied into i, which the branches below use.
        CloudFileLister.logMessage("==============> TimerAdapter > onBindViewHolder > minutes: ", (i = minutes), TimerAdapter.logger);

        MainCallbacks mainCallbacks = adapter.callback;
        if (mainCallbacks != null) {
            // The callback's owner is cast to the sleep timer sheet.
            SleepTimerSheet sleepTimerSheet = (SleepTimerSheet) mainCallbacks.owner;
            Runnable runnable = sleepTimerSheet.countdownRunnable;

            // Any timer choice turns the end-of-track switch off, and endOfTrackChecked records
            // that it had been on.
            if (sleepTimerSheet.endOfTrackSwitch.isChecked()) {
                sleepTimerSheet.endOfTrackChecked = true;
                sleepTimerSheet.endOfTrackSwitch.setChecked(false);
            }

            // The countdown text is made visible first and is hidden again only for the off
            // choice.
            sleepTimerSheet.countdownText.setVisibility(0);


            if (sleepTimerSheet.sleepTimerController != null) {
                String str = null;
                // The off choice clears the trigger time and the duration to -1, resets the
                // controller, and removes pending countdown posts.
                if (i == -1) {
                    sleepTimerSheet.countdownText.setVisibility(8);
                    sleepTimerSheet.sleepTimerController.setSleepTimerTriggerAtMillis(-1L);
                    sleepTimerSheet.sleepTimerController.setSleepTimerDuration(-1);
                    sleepTimerSheet.sleepTimerController.resetSleepTimer();
                    sleepTimerSheet.handler.removeCallbacks(runnable);
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    // For example, 15 gives 15 × 60000 = 900000 ms after now; the long literal
                    // keeps the product in long arithmetic.
                    long endTime = i * 60000L + currentTimeMillis;
                    sleepTimerSheet.sleepTimerController.setSleepTimerTriggerAtMillis(endTime);
                    sleepTimerSheet.sleepTimerController.setSleepTimerDuration(i);

                    // Only the four known values produce an analytics result string, so any other
                    // value sends no event.
                    switch (i) {
                        case 15:
                            str = "15";
                            break;
                        case 30:
                            str = "30";
                            break;
                        case 45:
                            str = "45";
                            break;
                        case 60:
                            str = "60";
                            break;
                        default:
                            break;
                    }

                    if ((((str != null)))) {
                        EventTracker.trackEvent("result", str, AnalyticsTracker.getInstance(), "enable_sleep_timer");
                    }
                }
            }

            // Removing before posting leaves a single pending countdown runnable. This runs even
            // when the sheet has no sleep timer controller.
            sleepTimerSheet.handler.removeCallbacks(runnable);
            sleepTimerSheet.handler.post(runnable);
        }
    }
}
