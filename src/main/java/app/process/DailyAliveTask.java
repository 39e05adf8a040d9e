/*
 * Timer task that sends th_process_daily_alive unless the last send was under 24 hours ago. It
 * bumps the active-day count on ProcessState and reads start-count and uptime figures from the
 * pdaes store.
 */
package app.process;

import analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.TimerTask;

public final class DailyAliveTask extends TimerTask
{
    public final ProcessState state;

    public DailyAliveTask(ProcessState state)
    {
        this.state = state;
    }

    @Override
    public final void run()
    {
        long lastSendTime = ProcessState.prefs.getLong(state.context, "last_send_event_time", 0L);
        long now = System.currentTimeMillis();
        // Skips only when a send time exists and lies between 0 and 86,400,000 ms ago: sent 10
        // hours ago skips, 25 hours ago sends, and a stored time in the future also sends.
        if (lastSendTime > 0 && now - lastSendTime > 0 && now - lastSendTime < 24 * 60 * 60 * 1000)
        {
            ProcessState.LOG.debug("Already sent in one day, don't send progress_active_days event again");
            return;
        }
        state.progressActiveDays++;

        ProcessState.LOG.debug("==> Send process_daily_alive, ProgressActiveDays: " + state.progressActiveDays);

        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("progress_active_days", state.progressActiveDays);
        eventParams.put("progress_start_count",
                ProcessState.prefs.getLong(state.context, "process_start_count", 0L));
        eventParams.put("last_process_alive_duration",
                ProcessState.prefs.getLong(state.context, "last_process_alive_duration", 0L));
        eventParams.put("current_process_alive_duration",
                System.currentTimeMillis() - ProcessState.prefs.getLong(state.context, "process_start_time", 0L));
        analyticsTracker.trackEvent("th_process_daily_alive", eventParams);

        // The send time is stored only after trackEvent returns, so an exception there leaves it
        // unchanged and the next run tries again.
        ProcessState.prefs.putLong(state.context, "last_send_event_time", System.currentTimeMillis());
    }
}
