/*
 * Runs one LoadTask on the scheduler pool, then deletes its id from the format's pending map under
 * the scheduler lock, letting tryStartLoad submit again for that format.
 */
package ads4;

import ads4.GamAdLoader.LoadScheduler;
import ads4.GamAdLoader.LoadTask;

import io.bidmachine.AdsFormat;

import java.util.Map;

public final class RemoveLoadTask implements Runnable {
    public final AdsFormat format;
    public final LoadScheduler loaderState;
    public final LoadTask loadTask;

    public RemoveLoadTask(LoadScheduler loaderState, LoadTask loadTask, AdsFormat format) {
        this.loaderState = loaderState;
        this.loadTask = loadTask;
        this.format = format;
    }

    @Override
    public final void run() {
        LoadScheduler loaderState = this.loaderState;
        LoadTask loadTask = this.loadTask;
        AdsFormat format = this.format;
        // LoadTask.run catches every Throwable, so the removal below follows each run.
        loadTask.run();
        String id = loadTask.id;
        synchronized (loaderState.lock) {
            Map tasks = (Map) loaderState.pendingByFormat.get(format);
            if (tasks != null) {
                tasks.remove(id);
            }
        }
    }
}
