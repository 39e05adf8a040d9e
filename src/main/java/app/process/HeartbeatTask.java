/*
 * Timer task that counts heartbeats on the shared ProcessState and records the latest heartbeat
 * time in the pdaes store.
 */
package app.process;

import java.util.TimerTask;

public final class HeartbeatTask extends TimerTask
{
    public final ProcessState state;

    public HeartbeatTask(ProcessState state)
    {
        this.state = state;
    }

    @Override
    public final void run()
    {
        state.heartbeatCount++;
        ProcessState.prefs.putLong(state.context, "last_heartbeat_time", System.currentTimeMillis());

        ProcessState.LOG.debug("onHeartbeat: " + state.heartbeatCount);
    }
}
