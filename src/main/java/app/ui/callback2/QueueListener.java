/*
 * Declares Presenter callbacks for a queue: starting, reordering and removal take long[] arrays,
 * naming takes an id and a string, a DownloadTaskData can be added, and done, cleared and empty
 * states are signalled.
 */
package app.ui.callback2;

import app.mvp.Presenter;
import permission.PermissionRequester;

/**
 * Presenter for queue events. onQueueFilter returns a boolean for the given PermissionRequester.
 */
public interface QueueListener extends Presenter {

    void onQueueStarted(long[] queueUpdate);

    void onQueueDone();

    void onQueueRemoved(long[] missionId);

    void onQueueNamed(long queueId, String remainingBytes);

    void onQueueCleared();

    void onQueueReordered(long[] loadAll);

    boolean onQueueFilter(PermissionRequester permissionRequester);

    void onQueueEmpty();

    void onQueueTaskAdded(com.drasavik.main.business.download.model.DownloadTaskData taskData);
}
