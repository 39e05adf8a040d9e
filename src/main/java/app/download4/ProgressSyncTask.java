/*
 * Runnable queued when a video download pauses; it reports onPaused for the DownloadRequest
 * registered under the item's taskId, and does nothing when the listener is null, the taskId is
 * empty or no request matches.
 */
package app.download4;

import android.text.TextUtils;

import download.model.VideoTaskItem;

public final  class ProgressSyncTask implements Runnable {
    public final EngineCallback owner;

    public final VideoTaskItem videoTaskItem;

    public ProgressSyncTask(
    		EngineCallback owner,
    		 VideoTaskItem videoTaskItem) {
        this.owner = owner;
        this.videoTaskItem = videoTaskItem;
    }

    @Override
    public final void run() {
        DownloadEngine engine = owner.engine;
		
		if (engine.listener != null) {
            VideoTaskItem task = 
            this.videoTaskItem;
            if (!TextUtils.isEmpty(task.
            taskId)) {
                // A taskId that is not a decimal number makes Long.valueOf throw
                // NumberFormatException on the executor thread.
                Long valueOf = Long.valueOf(task.
                taskId);
                DownloadRequest request = 
                engine.tasks.get(valueOf);
                if (request != null) {
                    engine.listener.onPaused(
                    		request.id
                    		
                    		);
                }
            }
        }
    }
}
