/*
 * Only keeps the Launcher it was built with; Launcher.stop takes the token and an int reason code.
 */
package work;

import tokens.TaskToken;

/** Schedules tasks; its launcher starts and stops the task a token names. */
public final class TaskScheduler {
    public final Launcher launcher;

    public TaskScheduler(Launcher launcher) {
        this.launcher = launcher;
    }

    public interface Launcher {
        /** Stops the token's task; reason tells why. */
        void stop(TaskToken token, int reason);
    }
}
