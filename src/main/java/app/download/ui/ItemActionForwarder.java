package app.download.ui;

import app.norritro.ui.NorriTroTaskAdapter;
import cloud.alvania.UploadTask2;

/**
 * Forwards task actions from the {@link NorriTroTaskAdapter.TaskActionListener} to its
 * {@link CloudDownloadTaskFragment} owner.
 */
public final class ItemActionForwarder implements NorriTroTaskAdapter.TaskActionListener {
    
    public final CloudDownloadTaskFragment owner;
    
    /**
     * Constructs an instance.
     *
     * @param owner The {@link CloudDownloadTaskFragment} owner.
     */
    public ItemActionForwarder(CloudDownloadTaskFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onTaskClick(UploadTask2 taskData) {
        // A tap starts the task through the owner's task service. The owner's downloadManager must
        // be set by then, or this throws NullPointerException.
        this.owner.downloadManager.getTaskService().start(taskData);
    }
    
    @Override
    public final void onTaskCancel(UploadTask2 taskData) {
        // Cancels through the same task service that starts tasks.
        this.owner.downloadManager.getTaskService().cancel(taskData);
    }
    
}
