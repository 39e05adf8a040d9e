/*
 * Runnable queued by EngineCallback.onPostProcessProgress that forwards a post-processing
 * percentage as onPostProcessing(progress, request id). It reports only if the engine's listener
 * is set, the item has a taskId and a request is registered under that id.
 */
package app.download4;

import android.text.TextUtils;

import download.model.VideoTaskItem;

public final  class PostProcessTask implements Runnable {
    
    public final int progress;
    
    public final 
    EngineCallback owner;

    public final 
    VideoTaskItem task;
    
    
    public final Long taskId;

    public PostProcessTask(
    		EngineCallback owner, 
    		VideoTaskItem task, 
    		
    		Long taskId,   
    	
    		int progress) {
        this.owner = 
        owner;
        this.task = 
        task;
        this.taskId = taskId;
        this.progress = 
        progress;
    }

    @Override
    public final void run() {
        DownloadEngine engine = owner.engine;
        if (engine.listener != null) {
            VideoTaskItem task = 
            this.task;
            if (!TextUtils.isEmpty(task.
            taskId)) {
                // Looks up by the Long parsed when the task was queued rather than parsing the
                // item's string again.
                DownloadRequest request = 
                	engine.tasks.get(taskId);
                if (request != null) {
                    engine.listener.onPostProcessing(progress, request.id);
                }
            }
        }
    }
}
